/*
 * Fixed lookup tables held as interface fields, which are implicitly public static final, though
 * the arrays themselves can still be written. backgroundNames and backgroundDrawables are parallel
 * arrays of nine entries each, so the name at an index goes with the drawable at that same index.
 * vietnameseChars lists punctuation, digits and Latin letters with their Vietnamese diacritic
 * forms, grouped by base letter.
 */
package com.free.music.youtube.player.nhacvang.utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public interface BackgroundConstants {
    /**
     * Keep this order matched to backgroundDrawables; the names jump from bg8 to bg14.
     */
    String[] backgroundNames = {"bg1", "bg2", "bg3", "bg4", "bg5", "bg6", "bg7", "bg8", "bg14"};
    Integer[] backgroundDrawables = {R.drawable.bg1, R.drawable.bg2, R.drawable.bg3,
            R.drawable.bg4, R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8,
            R.drawable.bg14};


    /**
     * The comma appears twice in the first row, so a lookup by first index finds the earlier one.
     */
    String[] vietnameseChars = new String[] {
            "!","#","$","%","&","(",")","*","~","+",",","-",",",".",

            "0","1","2","3","4","5","6","7","8","9","/",":",";","<","=",
            ">","?","@","[","\\","]","^","_","`",

            "a","á","à","ả","ạ","ã",
            "A","Á","À","Ả","Ạ","Ã",
            "â","ấ","ầ","ẩ","ậ","ẫ","Â","Ấ","Ầ","Ẩ","Ậ","Ẫ",
            "ă","ắ","ằ","ẳ","ặ","ẵ","Ă","Ắ","Ằ","Ẳ","Ặ","Ẵ",

            "b","B",
            "c","C",
            "d","D","đ","Đ",
            "e","é","è","ẻ","ẹ","ẽ",
            "E","É","È","Ẻ","Ẹ","Ẽ",
            "ê","ế","ề","ể","ệ","ễ","Ê","Ế","Ề","Ể","Ệ","Ễ",

            "f","F",
            "g","G",
            "h","H",
            "i","í","ì","ỉ","ị","ĩ","I","Í","Ì","Ỉ","Ị","Ĩ",
            "j","J",
            "k","K",
            "l","L",
            "m","M",
            "n","N",
            "o","ó","ò","ỏ","ọ","õ","O","Ó","Ò","Ỏ","Ọ","Õ",
            "ô","ố","ồ","ổ","ộ","ỗ","Ô","Ố","Ồ","Ổ","Ộ","Ỗ",
            "ơ","ớ","ờ","ở","ợ","ỡ","Ơ","Ớ","Ờ","Ở","Ợ","Ỡ",

            "p", "P",
            "q","Q",
            "r","R",
            "s","S",
            "t","T",
            "u","ú","ù","ủ","ụ","ũ","U","Ú","Ù","Ủ","Ụ","Ũ",
            "ư","ứ","ừ","ử","ự","ữ","Ư","Ứ","Ừ","Ử","Ự","Ữ",

            "v","V",
            "w","W",
            "x","X",
            "y","ý","ỳ","ỷ","ỵ","ỹ","Y","Ý","Ỷ","Ỵ","Ỹ",
            "z","Z"
    };
}
