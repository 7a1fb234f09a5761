/*
 * Wraps a list of InboxMessage; the list is null until setData is called.
 */
package com.torberel.bongda24h.Objects;

import java.util.List;

public class InboxView {
    private List<InboxMessage> Data;

    public List<InboxMessage> getData() {
        return Data;
    }

    public void setData(List<InboxMessage> data) {
        Data = data;
    }
}
