/*
 * Declares an empty package-private class with no members.
 */
package com.free.music.youtube.player.nhacvang.pservices.glide;

class BlurParamsStub {}
