/*
 * Contact model holding a name, a key and a list of typed entries. The inner ContactInfo maps its
 * integer miniType to and from Android contact data MIME type strings, from 1 to 11 with a
 * fallback to note. Both toString methods print 空 ("empty") in place of null fields, so dumps
 * never show the text "null" for them.
 */
package com.privilin.client.bean;

import android.text.TextUtils;

import java.util.ArrayList;

public class ContactBean {

    /**
     * Name and key start as empty strings rather than null, though the setters accept null.
     */
    private String contactName = "";

    private String contactKey = "";

    /**
     * Null until setContactInfos is called, and getContactInfos returns whatever was set.
     */
    private ArrayList<ContactInfo> contactInfos;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactKey() {
        return contactKey;
    }

    public void setContactKey(String contactKey) {
        this.contactKey = contactKey;
    }

    public ArrayList<ContactInfo> getContactInfos() {
        return contactInfos;
    }

    public void setContactInfos(ArrayList<ContactInfo> contactInfos) {
        this.contactInfos = contactInfos;
    }

    /**
     * Builds one line per field, each starting with a newline, and substitutes 空 for a null name,
     * key or list.
     */
    @Override
    public String toString() {
        return new StringBuffer().append(
                "\nname:" + (contactName==null?"空":contactName)).append("\nid:" + (contactKey==null?"空":contactKey)).append(
                "\ncontactInfos:"+(contactInfos==null?"空":contactInfos.toString())).toString();
    }

    /**
     * Inner rather than static, so each instance needs an enclosing ContactBean, created as
     * bean.new ContactInfo().
     */
    public class ContactInfo {

        private int miniType;

        private String contact;

        private int type;

        private String label;

        public ContactInfo() {

        }

        @Override
        public String toString() {
            return new StringBuffer().append(
                    "\nminiType:" + miniType).append("\ncontact:" + (contact==null?"空":contact)).append(
                    "\ntype:" + type ).append("\nlabel:" + (label==null?"空":label)).toString();
        }

        /**
         * Values 1 to 11 map to fixed Android contact data MIME types, e.g. 5 gives the phone_v2
         * type, and any other value, including the default 0 or 12, falls through to the note
         * type.
         */
        public String getMiniStringType() {
            return miniType == 1 ? "vnd.android.cursor.item/email_v2"
                    : miniType == 2 ? "vnd.android.cursor.item/im"
                            : miniType == 3 ? "vnd.android.cursor.item/nickname"
                                    : miniType == 4 ? "vnd.android.cursor.item/organization"
                                            : miniType == 5 ? "vnd.android.cursor.item/phone_v2"
                                                    : miniType == 6 ? "vnd.android.cursor.item/sip_address"
                                                            : miniType == 7 ? "vnd.android.cursor.item/name"
                                                                    : miniType == 8 ? "vnd.android.cursor.item/postal-address_v2"
                                                                            : miniType == 9 ? "vnd.android.cursor.item/identity"
                                                                                    : miniType == 10 ? "vnd.android.cursor.item/photo"
                                                                                            : miniType == 11 ? "vnd.android.cursor.item/group_membership"
                                                                                                    : "vnd.android.cursor.item/note";
        }

        /**
         * Inverse of getMiniStringType: an unknown string gives 12, which maps back to note, so
         * note round-trips through 12. data must not be null, since data.equals is called on it.
         */
        public int convetMiniString2IntValue(String data) {
            int type = data.equals("vnd.android.cursor.item/email_v2") ? 1
                    : data.equals("vnd.android.cursor.item/im") ? 2
                            : data.equals("vnd.android.cursor.item/nickname") ? 3
                                    : data.equals("vnd.android.cursor.item/organization") ? 4
                                            : data.equals("vnd.android.cursor.item/phone_v2") ? 5
                                                    : data.equals("vnd.android.cursor.item/sip_address") ? 6
                                                            : data.equals("vnd.android.cursor.item/name") ? 7
                                                                    : data.equals("vnd.android.cursor.item/postal-address_v2") ? 8
                                                                            : data.equals("vnd.android.cursor.item/identity") ? 9
                                                                                    : data.equals("vnd.android.cursor.item/photo") ? 10
                                                                                            : data.equals("vnd.android.cursor.item/group_membership") ? 11 : 12;
            //4公司、1:邮箱、2Q、3 Nick、5电话、6 SIP、7名字、8地址、10照片
            return type;

        }

        public int getMiniType() {
            return miniType;
        }

        public void setMiniType(int miniType) {
            this.miniType = miniType;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * For null or empty it writes an empty string into the field, so the getter never returns
         * null.
         */
        public String getLabel() {
        	if(TextUtils.isEmpty(label)) {
        		this.label = "";
        	}
            return label;
        }

        public void setLabel(String label) {
            this.label = label;

        }
    }

}
