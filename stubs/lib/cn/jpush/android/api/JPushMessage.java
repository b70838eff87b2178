// Stand-in for JPush's JPushMessage: only the type is used.
package cn.jpush.android.api;

public class JPushMessage {
}
