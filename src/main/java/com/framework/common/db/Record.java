/*
 * Serializable base for table-row entities, holding a row id plus creation and modification values
 * as longs behind plain getters and setters.
 */
package com.framework.common.db;

import com.framework.common.entity.Storable;

/**
 * 数据表中行记录对应的数据实体类的基类。
 *
 */
public class Record implements Storable {

    protected long id;

    protected long createAt;

    protected long modifiedAt;

    public Record() {
        super();
    }

    public long getCreateAt() {
        return createAt;
    }

    public long getId() {
        return id;
    }

    public long getModifiedAt() {
        return modifiedAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setModifiedAt(long modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

}
