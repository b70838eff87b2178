// Stand-in for JPush's CustomMessage: only the type is used.
package cn.jpush.android.api;

public class CustomMessage {
}
