/*
 * A FileObserver for one folder that turns its events into action Intents for ObserverService. A
 * created entry or one closed after writing is sent to be added, and deletion of the watched
 * folder itself asks the service to drop this watcher. Moves are only logged.
 */
package com.free.music.youtube.player.nhacvang.observer;

import android.content.Context;
import android.content.Intent;
import android.os.FileObserver;

import com.utility.DebugLog;

public class PathObserver extends FileObserver {

	/**
	 * The watched folder, joined with the event's child name to give the full path sent to the
	 * service.
	 */
	String path;
	Context context;
	
	public PathObserver(Context context, String path) {
		super(path);
		this.path = path;
		this.context = context;
	}

	@Override
	public void onEvent(int event, String file) {
		Intent intent = new Intent(context.getApplicationContext(), ObserverService.class);
        // Masking with ALL_EVENTS keeps extra flag bits in event from hiding the base event from
        // the cases.
        switch (event & ALL_EVENTS) {

		case CLOSE_WRITE:
			DebugLog.loge("Observe Event : " + event + "\nPath : " + file);
            intent.setAction("com.free.filemanager.add_path");
            intent.putExtra("path", path +"/"+ file);
			context.startService(intent);
			break;

		case MOVED_FROM:
			DebugLog.loge("Observe Event : " + event + "\nPath : " + file);
			break;

		case MOVED_TO:
			DebugLog.loge("Observe Event : " + event + "\nPath : " + file);
			break;

        case CREATE:
			DebugLog.loge("Observe Event : " + event + "\nPath : " + file);
            intent.setAction("com.free.filemanager.add_path");
            intent.putExtra("path", path +"/"+ file);
			context.startService(intent);
			break;
			
        case DELETE_SELF:
            DebugLog.loge("Observe Event : " + event + "\nPath : " + file);
			intent.setAction("com.free.filemanager.remove_path");
			intent.putExtra("path", path);
			context.startService(intent);
			break;
			
		default:
            break;

		}

	}


		
}
