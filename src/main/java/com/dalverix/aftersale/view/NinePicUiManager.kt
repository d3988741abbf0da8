/*
 * Binds a list of PhotoItem entries to a RecyclerView as a grid of up to nine photos that can be
 * reordered by dragging. The constructor builds the NinePhotoAdapter, attaches the drag helper,
 * and routes item taps either to the image picker or to the preview service found through
 * RouterHelper. The picker is opened on the last activity in UIStackHelper's stack and answers
 * there under REQUEST_CODE_CHOOSE. updateList and remove change the adapter's data afterwards, and
 * filePath is kept between picker launches so the capture folder is worked out once.
 */
package com.dalverix.aftersale.view

import android.app.Activity
import android.content.Context
import android.os.Environment
import android.text.TextUtils
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalverix.aftersale.R
import com.dalverix.aftersale.adapter.NinePhotoAdapter
import com.dalverix.aftersale.adapter.OnItemChildClickListener
import com.dalverix.aftersale.bean.PhotoItem
import com.dalverix.library.framework.helper.UIStackHelper
import com.dalverix.library.matisse.Matisse
import com.dalverix.library.matisse.MimeType
import com.dalverix.library.matisse.engine.impl.GlideEngine
import com.dalverix.library.matisse.internal.entity.CaptureStrategy
import com.dalverix.router.RouterHelper
import com.dalverix.router.provider.IPicPreViewProvider
import com.hjq.permissions.OnPermission
import java.io.File

/**
 * 九宫格布局操作类
 */
class NinePicUiManager(
    recyclerView: RecyclerView,
    dataList: ArrayList<PhotoItem>,
    itemChildClickListener: OnItemChildClickListener<PhotoItem>
) : OnPermission {
    var adapter: NinePhotoAdapter
    /**
     * Folder for camera captures. It stays empty until selectPic first resolves it, and later
     * calls reuse it.
     */
    private var filePath = ""

    init {
        val mAdapter = NinePhotoAdapter(dataList)
        val callback: ItemTouchHelper.Callback = DragItemTouchHelper(mAdapter)
        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(recyclerView)
        mAdapter.onItemChildClickListener = itemChildClickListener
        recyclerView.setAdapter(mAdapter)
        mAdapter.setOnItemClickListener { view, position -> // 点击的位置等于下一个图片位置时，进行添加图片操作，其他位置点击，进行预览操作
            if (position == mAdapter.data.size) {
                // The picker limit is 8 minus the current count. For example, with 3 photos the
                // add cell is position 3 and allows 5 more.
                selectPic(8 - position)
            } else {
                previewPic(view.getContext(), position)
            }
        }
        adapter = mAdapter
    }

    /**
     * 预览图片操作
     *
     * @param position 点击的位置
     */
    private fun previewPic(context: Context, position: Int) {
        val list = ArrayList<String>()
        // Index into the filtered path list, shifted so it still points at the tapped photo.
        var previewPosition = position
        for ((index, ninePhotoBean) in adapter.data.withIndex()) {
            // A non-empty local path wins over the URL. When the chosen value is null, the !!
            // throws and the item is left out of the preview.
            try {
                list.add(
                    (if (TextUtils.isEmpty(ninePhotoBean.localPath)) ninePhotoBean.netUrl else ninePhotoBean.localPath)!!
                )
            } catch (e: Exception) {
                // 没有可用路径的图片不参与预览
                if (index < position) {
                    // For example, tapping position 3 while item 1 has no path leaves the list
                    // holding items 0, 2 and 3, so the preview opens at index 2.
                    previewPosition--
                }
            }
        }
        RouterHelper.getInstance().findRouterServer(IPicPreViewProvider::class.java)
            .showPicView(context, list, previewPosition, null, null)
    }

    /**
     * 添加图片操作
     */
    private fun selectPic(count: Int) {
        val mLastActivity: Activity = UIStackHelper.getInstance().lastActivity
        // Without permission the picker is not opened. This object is passed in as the
        // OnPermission callback.
        if (!Matisse.verifyPermission(mLastActivity, this)) {
            return
        }
        if (TextUtils.isEmpty(filePath)) {
            // Prefers a folder named after the app on external storage. If no external directory
            // is returned, it falls back to filesDir below.
            val file = Environment.getExternalStorageDirectory()
            if (file != null) {
                val root = File(file, mLastActivity.getString(R.string.app_name))
                root.mkdirs()
                filePath = root.absolutePath
            }
        }
        if (TextUtils.isEmpty(filePath)) {
            filePath = mLastActivity.filesDir.absolutePath
        }

        // Camera shots are written under filePath/take_photo and shared through the authority
        // packageName plus ".provider". At most count images can be chosen.
        Matisse.from(mLastActivity)
            .choose(MimeType.ofImage()) // 是展示什么类型的图像.可选图像和视频 MimeType.ofAll()
            .countable(true) //是否现实数量
            .capture(true) // 是否有展示相机的
            .captureStrategy(
                CaptureStrategy(
                    true,
                    mLastActivity.packageName + ".provider",
                    filePath + File.separator + "take_photo"
                )
            )
            .maxSelectable(count) // 最大可选择数量
            .thumbnailScale(0.85f) // 缩略图缩放比例
            .imageEngine(GlideEngine()) // 加载图片引擎
            .showSingleMediaType(true) // 只展示单一媒体类型
            .autoHideToolbarOnSingleTap(true) // 点击显示隐藏Toolbar
            .autoHideToolbarOnSingleTap(true) // 是否自动隐藏Toolbar
            .theme(R.style.module_aftersale_Matisse)
            .forResult(REQUEST_CODE_CHOOSE)
    }

    /**
     * 更新集合数据
     */
    fun updateList(dataList: List<PhotoItem>) {
        //最大拍九张
        if (adapter.data.size >= 9) {
            // The grid is already full, so the new items are dropped entirely.
            return
        }
        adapter.data.addAll(dataList)
        // Trims the overflow. For example, 7 photos plus 4 new gives 11, and the last two new ones
        // are cut so that 9 remain.
        if (adapter.data.size > 9) {
            adapter.data.subList(9, adapter.data.size).clear()
        }
        adapter.notifyDataSetChanged()
    }

    fun remove(position: Int) {
        adapter.remove(position)
    }

    override fun hasPermission(granted: List<String?>, isAll: Boolean) {}
    override fun noPermission(denied: List<String?>, quick: Boolean) {}

    companion object {
        /**
         * Request code under which the picker result returns to the launching activity.
         */
        const val REQUEST_CODE_CHOOSE = 10001
    }
}
