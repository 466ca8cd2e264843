/*
 * Stand-in for the IM kit's user info cache (io.rong, not served here), written from its callers
 * in this project; the refresh methods fill it, as the IM server's answers would.
 */
package io.rong.imkit.userinfo;

import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, UserInfo> mUsers = new HashMap<>();
    private final Map<String, GroupUserInfo> mGroupUsers = new HashMap<>();

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo(String userId) {
        return mUsers.get(userId);
    }

    public GroupUserInfo getGroupUserInfo2Remark(String groupId, String userId) {
        return mGroupUsers.get(groupId + "/" + userId);
    }

    public void refreshUserInfoCache(UserInfo info) {
        mUsers.put(info.getUserId(), info);
    }

    public void refreshGroupUserInfoCache(GroupUserInfo info) {
        mGroupUsers.put(info.getGroupId() + "/" + info.getUserId(), info);
    }
}
