// Stand-in for the unserved JPush SDK core: one pushed message.
package cn.jpush.android.data;

public class CacheEntry {
    public String message;
    public String title;
    public boolean fromIntent;
}
