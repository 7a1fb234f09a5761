/*
 * Has the same six fields and accessors as InboxMessage but is a separate type with no shared
 * parent, so a value of one cannot be passed where the other is expected, and converting means
 * copying each field. Unset strings are null and unset ints 0.
 */
package com.torberel.bongda24h.Objects;

public class InboxMessageDetail {
    private String Contents;
    /**
     * Kept as a string, as in InboxMessage, with no parsing here.
     */
    private String CrDateTime;
    private int Readed;
    private int Status;
    private int SystemInboxMessageId;
    private String Title;

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public String getCrDateTime() {
        return CrDateTime;
    }

    public void setCrDateTime(String crDateTime) {
        CrDateTime = crDateTime;
    }

    public int getReaded() {
        return Readed;
    }

    public void setReaded(int readed) {
        Readed = readed;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getSystemInboxMessageId() {
        return SystemInboxMessageId;
    }

    public void setSystemInboxMessageId(int systemInboxMessageId) {
        SystemInboxMessageId = systemInboxMessageId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
