// Stand-in for the JPush push SDK's alias/tag answer (code 0 on success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
