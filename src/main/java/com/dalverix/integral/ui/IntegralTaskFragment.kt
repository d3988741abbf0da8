/*
 * Shows the point task list, reloads it from the server and turns taps on task rows into claims,
 * info dialogs or navigation. The fragment is both the TaskView of its TaskPresenter and the click
 * listener of its own TaskAdapter. Presenter results replace the adapter data or trigger a reload.
 * The list is requested on every resume and whenever an IntegralEventModel with action 2 arrives
 * on EventBus; a successful claim posts action 1.
 */
package com.dalverix.integral.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalverix.buriedpoint.agent.BuriedPointAgent
import com.dalverix.buriedpoint.constants.EventEnum
import com.dalverix.buriedpoint.constants.PageEnum
import com.dalverix.integral.R
import com.dalverix.integral.adapter.TaskAdapter
import com.dalverix.integral.bean.IntegralEventModel
import com.dalverix.integral.bean.TaskResponse
import com.dalverix.integral.mvp.p.TaskPresenter
import com.dalverix.integral.mvp.v.TaskView
import com.dalverix.library.framework.base.BaseFragment
import com.dalverix.library.framework.utils.CopyTextUtil
import com.dalverix.library.framework.utils.NotificationPermissionUtil
import com.dalverix.library.router.CRouterHelper
import com.dalverix.library.router.provider.IVTNMultipleIntentProvider
import com.blankj.utilcode.util.AppUtils
import com.elbevik.widget.dialog.VTNDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IntegralTaskFragment : BaseFragment<TaskPresenter>(), TaskView,
    TaskAdapter.OnItemChildClickListener {

    private val mTaskAdapter = TaskAdapter()

    override fun getLayoutId(): Int = R.layout.lib_integral_fragment_integral_task

    override fun initData() {
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        val recyclerTask: RecyclerView = findView(R.id.recycler_task) as RecyclerView
        val tvHistoryTask: TextView = findView(R.id.tv_history_task) as TextView
        // With no item animator, replacing the adapter data redraws rows without change
        // animations.
        recyclerTask.itemAnimator = null
        recyclerTask.isNestedScrollingEnabled = true
        recyclerTask.layoutManager = LinearLayoutManager(context)
        recyclerTask.adapter = mTaskAdapter
        // Logs the history-task event, then opens the route held in a string resource, but only
        // while the fragment still has a context.
        tvHistoryTask.setOnClickListener {
            BuriedPointAgent.onEvent(EventEnum.DC_295, PageEnum.DC_POINTS)
            context?.let { context ->
                CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(context,getString(R.string.lib_integral_weex_task_history))
            }
        }
        mTaskAdapter.onItemChildClickListener = this
    }

    override fun onTaskResult(data: MutableList<TaskResponse.Entity>) {
        // Each result replaces the adapter's list as a whole.
        mTaskAdapter.data = data
    }

    override fun onReceivePointResult(position: Int, id: String) {
        showToast(getString(R.string.lib_integral_receive_success_text))
        // Reloads the list after the claim, then posts action 1 with the task id. onEvent ignores
        // action 1, so this post causes no second reload here.
        requestTaskData()
        EventBus.getDefault().post(IntegralEventModel(action = 1, message = id))
    }

    override fun onItemClick(view: View?, data: TaskResponse.Entity, position: Int) {
        if (view == null)
            return
        // Taps on the name or rule text only show a dialog with the task's name and msg, whatever
        // the task's status is.
        if (view.id == R.id.tv_item_task_name || view.id == R.id.tv_item_task_rule) {
            VTNDialog.Builder(context).setTitle(data.name).setContent(data.msg)
                .setPositiveButton(getString(R.string.lib_integral_know), null).show()
            return
        }
        // Rows with no status neither log an event nor do anything else.
        if (data.status == null)
            return
        // Analytics map holds the task id and its status as type, sized for those two entries.
        val map = HashMap<String, Any?>(2)
        map["id"] = data.id
        map["type"] = data.status
        BuriedPointAgent.onEvent(EventEnum.DC_294, PageEnum.DC_POINTS, map)
        // "0" claims points for this row, "1" does nothing, and any other status runs the
        // type-specific navigation.
        when (data.status) {
            "0" -> {   //立即领取
                presenter.receivePoint(position, data.id)
            }
            "1" -> {   //已完成
                return
            }
            else -> { //去完成
                // Checked before type; types 2, 6 and 7 never read typeRule, so they go on without it.
                if (data.typeRule == null && data.type != "2" && data.type != "6" && data.type != "7")
                    return
                // Types 1 to 7 each return after their own action; only an unknown type reaches
                // the final executeIntent, which uses typeRule as the route.
                when (data.type) {
                    "1" -> {   //跳转到商品页
                        CRouterHelper.getInstance().findRouterServer(IVTNMultipleIntentProvider::class.java)
                            .executeIntentToGoods(context, data.typeRule)
                        return
                    }
                    "2" -> {   //复制微信公众号
                        CopyTextUtil.copy("Acme会员服务号", context)
                        openWX()
                        return
                    }
                    "3" -> {   //跳转活动页
                        CRouterHelper.getInstance().findRouterServer(IVTNMultipleIntentProvider::class.java)
                            .executeIntentH5WithId(context, data.typeRule)
                        return
                    }
                    "4" -> {   //跳转资讯页
                        CRouterHelper.getInstance().findRouterServer(IVTNMultipleIntentProvider::class.java)
                            .executeIntentH5WithId(context, data.typeRule)
                        return
                    }
                    "5" -> {   //原生页面跳转
                        val url: StringBuilder = StringBuilder(data.typeRule)
                        if (url.startsWith("weex")) {
                            if (url.indexOf("?") != -1) {
                                url.append("&")
                            } else {
                                url.append("?")
                            }
                            url.append("taskId=").append(data.id)
                        }
                        CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(context, url.toString())
                        return
                    }
                    "6" -> {   //开启应用通知权限
                        // Opens this app's system detail settings; when the user comes back,
                        // onResume reloads the list with the current permission state.
                        AppUtils.launchAppDetailsSettings()
                        return
                    }
                    "7" -> {   //品牌公众号
                        CopyTextUtil.copy("Acme品牌会员俱乐部", context)
                        openWX()
                        return
                    }
                    else -> {
                    }
                }
                CRouterHelper.getInstance().findMultipleIntentProvider().executeIntent(context, data.typeRule)
            }
        }
    }


    /**
     * Does nothing when detached; otherwise requests the list, passing whether notification
     * permission is currently on.
     */
    private fun requestTaskData() {
        context?.also {
            presenter.getAppTaskList(NotificationPermissionUtil.isNotificationPermissionOpen(it))
        }
    }

    /**
     * Runs on the main thread; only action 2 reloads the list, and every other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(model: IntegralEventModel) {
        if (model.action == 2) {
            requestTaskData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up changes made while another screen was in front.
        requestTaskData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registration made in initData.
        EventBus.getDefault().unregister(this)
    }

    private fun openWX() {
        // Looks up the launch intent for a fixed package. A null result, which includes a detached
        // fragment, shows a toast instead.
        val launchIntentForPackage = context?.packageManager?.getLaunchIntentForPackage("com.tencent.mm")
        if (null == launchIntentForPackage) {
            showToast("未识别到微信！请检查是否安装微信")
        } else {
            // Assigning flags replaces any flags already on the launch intent with
            // FLAG_ACTIVITY_NEW_TASK alone.
            launchIntentForPackage.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(launchIntentForPackage)
        }
    }


    override fun initPresenter(): TaskPresenter = TaskPresenter(this)

    companion object {
        @JvmStatic
        fun newInstance(): IntegralTaskFragment {
            // Returns a new fragment with an empty arguments Bundle attached.
            return IntegralTaskFragment().apply {
                arguments = Bundle().apply {
                }
            }
        }
    }

}
