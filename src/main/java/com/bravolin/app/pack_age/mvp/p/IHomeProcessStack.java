/*
 * Contract for checking a process stack and then handling the next step for a given process
 * entity.
 */
package com.bravolin.app.pack_age.mvp.p;

import com.bravolin.app.pack_age.entity.ProcessEntity;

public interface IHomeProcessStack {
    void checkProcessStack();

    /**
     * 处理下一步
     */
    void checkProcessStackNext(ProcessEntity processEntity);

}
