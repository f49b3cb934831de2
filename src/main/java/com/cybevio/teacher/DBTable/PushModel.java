package com.cybevio.teacher.DBTable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 推送提醒记录：一个提醒位置（0-5）一行，主键等于位置
 */
@Entity
public class PushModel {
    @Id
    private Long id;
    private int pickID;
    private boolean isRead;

    public PushModel(Long id, int pickID, boolean isRead) {
        this.id = id;
        this.pickID = pickID;
        this.isRead = isRead;
    }

    public PushModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPickID() {
        return this.pickID;
    }

    public void setPickID(int pickID) {
        this.pickID = pickID;
    }

    public boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
