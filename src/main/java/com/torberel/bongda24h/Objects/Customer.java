package com.torberel.bongda24h.Objects;

/**
 * The app's account. The service creates it on first start (getAccount), the profile screen sends
 * it back edited (updateAccount), and its JSON is kept in the preference "Preference_USER".
 */
public class Customer {
    private int CustomerId;
    private String FullName;
    private String NickName;
    private String DateOfBirth;
    private String Email;
    private String Password;
    private String Mobile;
    private int FanClubId;
    /**
     * Count of unread inbox messages, shown as a badge on the account screen.
     */
    private int NewInboxMessages;

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public int getFanClubId() {
        return FanClubId;
    }

    public void setFanClubId(int fanClubId) {
        FanClubId = fanClubId;
    }

    public int getNewInboxMessages() {
        return NewInboxMessages;
    }
}
