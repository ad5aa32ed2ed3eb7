package com.lanlazo.sdk.transfer.manager.a;

import app.store.db.RecentDeviceTable;
import app.store.db.ReceivedKeyTable;

/**
 * Component that also exposes two data tables to its subclasses' users.
 */
public abstract class ComponentBase extends Component {
    public abstract RecentDeviceTable getRecentDeviceTable();

    public abstract ReceivedKeyTable getReceivedKeyTable();

    /**
     * Passing true makes the new instance discoverable through findInstance and reached by the
     * attachAll, detachAll and startAll passes.
     */
    protected ComponentBase(boolean registerToInstances) {
        super(registerToInstances);
    }
}
