/*
 * A plain data holder that Gson fills from JSON, both from a message's extra and from the server's
 * replies, read through public fields or matching getters. Its Member entries are Parcelable so
 * that a list of them can travel in an Intent, which is how the details screen receives them.
 */
package com.torvolia.catim.RedPack.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A red envelope: as a message's extra (id, vip, remark, toUserId) and as the server's details.
 */
public class RedPackBean {
    public String id;
    public String redPacketId;
    public String userId;
    public String toUserId;
    public String groupId;
    public String status;
    public String vip;
    public String remark;
    public String notes;
    public String moneyStr;
    /**
     * The count of shares; Gson leaves it 0 when the JSON omits it.
     */
    public int number;
    /**
     * Each member's user id and share; null when the JSON has no such list.
     */
    public ArrayList<Member> packetMembers;

    public String getId() {
        return id;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public String getUserId() {
        return userId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getStatus() {
        return status;
    }

    public String getVip() {
        return vip;
    }

    public String getRemark() {
        return remark;
    }

    public String getNotes() {
        return notes;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    public int getNumber() {
        return number;
    }

    public ArrayList<Member> getPacketMembers() {
        return packetMembers;
    }

    /**
     * One member's share, written to a Parcel and read back field by field.
     */
    public static class Member implements Parcelable {
        public String userId;
        public String money;

        public String getUserId() {
            return userId;
        }

        public String getMoney() {
            return money;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as userId and then money; createFromParcel must read them in that same
            // order, or the two values swap.
            dest.writeString(userId);
            dest.writeString(money);
        }

        public static final Creator<Member> CREATOR = new Creator<Member>() {
            @Override
            public Member createFromParcel(Parcel in) {
                Member member = new Member();
                member.userId = in.readString();
                member.money = in.readString();
                return member;
            }

            @Override
            public Member[] newArray(int size) {
                return new Member[size];
            }
        };
    }
}
