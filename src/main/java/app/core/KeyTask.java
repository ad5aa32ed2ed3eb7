/*
 * Deletes one key or an array of keys through KeyDeleteTask, storing them under the KeyField
 * names.
 */
package app.core;

import app.core.TaskCommand;
import app.transfer.BaseTask;
import app.transfer.KeyDeleteTask;

public class KeyTask extends TaskCommand {

    public void setKey(String key) {
        clearParams();
        setParam(KeyField.Key.name(), key);
    }

    @Override
    protected BaseTask createTask() {
        // An array takes precedence over a single key; with neither set, no task is created.
        if (hasParam(KeyField.KeyArray.name())) {
            return new KeyDeleteTask(context, (String[])getParam(KeyField.KeyArray.name()));
        }
        if (hasParam(KeyField.Key.name())) {
            return new KeyDeleteTask(context, (String)getParam(KeyField.Key.name()));
        }
        return null;
    }

    public enum KeyField {
        Key,
        KeyArray
    }
}
