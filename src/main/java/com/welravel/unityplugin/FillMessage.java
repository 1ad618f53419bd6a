package com.welravel.unityplugin;

/**
 * An interface to fill parsed RemoteMessage body and title
 */
public interface FillMessage {
    /**
     * Called once per data entry, possibly without body or title.
     */
    void setBody(String body);
    void setTitle(String title);
    void setData(String key, String value);
}
