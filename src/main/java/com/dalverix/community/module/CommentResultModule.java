/*
 * A response entity whose data is one comment record, of the same type used for comment list
 * records, added to the common response fields.
 */
package com.dalverix.community.module;

import com.dalverix.library.network.base.entity.BaseRespEntity;

public class CommentResultModule extends BaseRespEntity {

    private CommentsListModule.DataDTO.RecordsDTO data;

    public CommentsListModule.DataDTO.RecordsDTO getData() {
        return data;
    }

    public void setData(CommentsListModule.DataDTO.RecordsDTO data) {
        this.data = data;
    }
}
