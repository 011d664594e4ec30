/*
 * Carries the content of a share request handed to the SDK: user and role ids, target channel,
 * link, title, caption, body text, picture URL or local path, and a free extension string.
 * Instances are filled either field by field through the setters or in one go by parseJson, which
 * reads JSON keys spelled exactly like the fields. toString renders all ten fields for logging.
 * The shown code neither validates nor requires any field, so any of them may stay null.
 */
package com.syverio.client.api.entity;

import com.syverio.client.api.utils.JSONUtils;

import org.json.JSONObject;

/**
 * 用于向SDK传入的分享信息内容
 */
public class ShareInfo {


    /**
     * 用户ID
     */
    private String uid;

    /**
     * 玩家角色id
     */
    private String roleId;

    /**
     * 分享渠道，比如facebook、twitter
     */
    private String shareChannel;

    /**
     * 分享链接
     */
    private String shareLinkUrl;

    /**
     * 分享标题
     */
    private String shareTitle;

    /**
     * 分享描述
     */
    private String shareCaption;

    /**
     * 分享内容
     */
    private String shareContent;

    /**
     * 图片链接
     */
    private String sharePictureUrl;

    /**
     * 图片路径
     */
    private String sharePicturePath;

    /**
     * 扩展字段
     */
    private String ext;


    public String getUid() {
        return uid;
    }


    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * @return 角色id
     */
    public String getRoleId() {
        return roleId;
    }

    /**
     * @param roleId 角色id
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getShareChannel() {
        return shareChannel;
    }

    public void setShareChannel(String shareChannel) {
        this.shareChannel = shareChannel;
    }

    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public void setShareLinkUrl(String shareLinkUrl) {
        this.shareLinkUrl = shareLinkUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareCaption() {
        return shareCaption;
    }

    public void setShareCaption(String shareCaption) {
        this.shareCaption = shareCaption;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getSharePictureUrl() {
        return sharePictureUrl;
    }

    public void setSharePictureUrl(String sharePictureUrl) {
        this.sharePictureUrl = sharePictureUrl;
    }

    public String getSharePicturePath() {
        return sharePicturePath;
    }

    public void setSharePicturePath(String sharePicturePath) {
        this.sharePicturePath = sharePicturePath;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }



    /**
     * Lists all ten fields in declaration order. Null fields print as the word null through string
     * concatenation, so the output suits logs and is not meant to be parsed back.
     */
    @Override
    public String toString() {
        return "ShareInfo [uid=" + uid + ", "
                + "roleId=" + roleId +", "
                + "shareChannel=" + shareChannel + ", "
                + "shareLinkUrl=" + shareLinkUrl + ", shareTitle="
                + shareTitle + ", shareCaption=" + shareCaption
                + ", shareContent=" + shareContent + ", sharePictureUrl="
                + sharePictureUrl + ", sharePicturePath=" + sharePicturePath
                + ", ext=" + ext + "]";
    }

    /**
     * Creates a new ShareInfo and copies ten keys, uid through ext, each through
     * JSONUtils.getString into the setter of the same name. A key spelled differently in the JSON,
     * such as shareUrl instead of shareLinkUrl, is not read, so the JSON producer and these key
     * strings must stay in step. Adding a field means adding a line both here and in toString.
     */
    public static ShareInfo parseJson(JSONObject jsonObj) {
        ShareInfo shareInfo = new ShareInfo();

        shareInfo.setUid(JSONUtils.getString(jsonObj, "uid"));
        shareInfo.setRoleId(JSONUtils.getString(jsonObj, "roleId"));
        shareInfo.setShareChannel(JSONUtils.getString(jsonObj, "shareChannel"));
        shareInfo.setShareLinkUrl(JSONUtils.getString(jsonObj, "shareLinkUrl"));
        shareInfo.setShareTitle(JSONUtils.getString(jsonObj, "shareTitle"));
        shareInfo.setShareCaption(JSONUtils.getString(jsonObj, "shareCaption"));
        shareInfo.setShareContent(JSONUtils.getString(jsonObj, "shareContent"));
        shareInfo.setSharePictureUrl(JSONUtils.getString(jsonObj, "sharePictureUrl"));
        shareInfo.setSharePicturePath(JSONUtils.getString(jsonObj, "sharePicturePath"));
        shareInfo.setExt(JSONUtils.getString(jsonObj, "ext"));
        return shareInfo;
    }
}
