/*
 * Reply record naming the sender, the recipient and the sender type, with the reply text.
 */
package com.cybevio.common.Model;

public class DynamicReply {
    public String id;
    public String fromId;
    public String fromName;
    public String createTime;
    public String content;
    public String toName;
    public String fromType;
}
