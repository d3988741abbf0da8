/*
 * Holds a task config component. The view is built in code rather than inflated, binding hands the
 * whole bean to the view, and the reported component height comes from the view's content height.
 */
package com.dalverix.cms.component.task;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalverix.cms.component.CMSBaseViewHolder;
import com.dalverix.cms.model.TaskConfigComponentBean;
import com.dalverix.cms.widget.view.CmsTaskView;

/**
 * 任务配置组件
 */
public class TaskComponentViewHolder extends CMSBaseViewHolder<TaskConfigComponentBean> {
    private CmsTaskView taskView;

    public static TaskComponentViewHolder newInstance(ViewGroup parent) {
        CmsTaskView taskView = new CmsTaskView(parent.getContext());
        // Fills the parent's width and wraps its content in height.
        taskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TaskComponentViewHolder(taskView);
    }

    public TaskComponentViewHolder(@NonNull View itemView) {
        super(itemView);
        // The constructor casts without checking, so any itemView that is not a CmsTaskView throws
        // a ClassCastException here.
        this.taskView = (CmsTaskView) itemView;

    }

    @Override
    public void postDataToUI(TaskConfigComponentBean viewBean) {
        taskView.bindConfig(viewBean);
    }

    @Override
    public int getComponentHeight() {
        // The height is read from the task view's content rather than from the holder's own layout
        // params.
        return taskView.getContentHeight();
    }
}
