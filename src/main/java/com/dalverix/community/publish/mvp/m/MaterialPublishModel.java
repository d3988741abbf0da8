/*
 * Turns the results of a cloud upload, plus the post's text, topics and linked goods, into a
 * MaterialReleaseEntity and sends it through MaterialPublishService.addMaterial. The uploaded
 * files are first copied into OSSImgFileEntity records. Depending on cloudFile, those records then
 * become either a list of UploadImageFileBean or a single UploadVideoFileBean. The route type
 * decides the content type sent to the server.
 */
package com.dalverix.community.publish.mvp.m;

import com.dalverix.community.publish.api.MaterialPublishService;
import com.dalverix.community.publish.model.MaterialReleaseEntity;
import com.dalverix.community.publish.model.OSSImgFileEntity;
import com.dalverix.community.publish.model.UploadImageFileBean;
import com.dalverix.community.publish.model.UploadRelevanceGoodsBean;
import com.dalverix.community.publish.model.UploadVideoFileBean;
import com.dalverix.library.cloud.bean.CloudFileBean;
import com.dalverix.library.cloud.enums.CloudFileType;
import com.dalverix.library.network.ApiClient;
import com.dalverix.library.network.base.entity.BaseRespEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import com.dalverix.community.constants.CommunityConstants;

/**
 * 素材发布
 */
public class MaterialPublishModel extends BaseMaterialModel {
    private MaterialPublishService publishService = ApiClient.getInstance().create(MaterialPublishService.class);

    public MaterialPublishModel() {
    }

    /**
     * 添加社区素材
     *
     * @param beans  素材文件集合
     * @param goodsInfoList  选择商品后内容集合
     * @param content  数据内容
     * @param topicIds 数据所属话题
     * @param cloudFile 2 图片 3 视频
     * @param type     发布类型，200~203 时素材类型为 1，否则为 2
     * @return
     */
    public Observable<BaseRespEntity> addMaterial(List<CloudFileBean> beans,String content, List<Integer> topicIds, int cloudFile, int type, List<UploadRelevanceGoodsBean> goodsInfoList) {
        // With null or empty beans no images or video are filled in; the text, topics, goods and
        // type are still sent.
        MaterialReleaseEntity material = new MaterialReleaseEntity();
        if (beans != null && beans.size() > 0) {
            List<OSSImgFileEntity> fileEntities = new ArrayList<>();
            String viewUrl = "";
            // The cover is found before the main loop because it must be known when the video
            // record is built; if no bean is an image, viewUrl stays empty.
            if (cloudFile == 3) {
                // 视频的封面取最后一张图片
                for (CloudFileBean bean : beans) {
                    if (bean != null) {
                        OSSImgFileEntity file = new OSSImgFileEntity();
                        CloudFileType cloudFileType = bean.getCloudFileType();
                        if (cloudFileType == CloudFileType.IMAGE) {
                            viewUrl = bean.getFileUrl();
                        }
                    }
                }
            }
            // Null beans are skipped, so fileEntities can be shorter than beans; a bean that is
            // neither image nor video keeps the default fileType of 1.
            for (CloudFileBean bean : beans) {
                if (bean != null) {
                    OSSImgFileEntity file = new OSSImgFileEntity();
                    CloudFileType cloudFileType = bean.getCloudFileType();
                    if (cloudFileType == CloudFileType.IMAGE) {
                        file.fileType = CommunityConstants.FileType.FILE_TYPE_IMG;
                    }
                    if (cloudFileType == CloudFileType.VIDEO) {
                        file.fileType = CommunityConstants.FileType.FILE_TYPE_VIDEO;
                        file.filePreviewUrl = viewUrl;
                    }
                    file.fileKey = bean.getFileKey();
                    file.fileUrl = bean.getFileUrl();
                    file.height = bean.getHeight();
                    file.width = bean.getWidth();
                    file.fileSize = bean.getFileSize();
                    fileEntities.add(file);
                }
            }
            // Any cloudFile other than 2 or 3 leaves both images and videoInfo null.
            if (cloudFile == 2) {
                List<UploadImageFileBean> images = new ArrayList<>();
                // Every record becomes an image entry in the same order, including a video record
                // if one is present, and filePreviewUrl is null for images since only videos get
                // one.
                for (int i = 0; i < fileEntities.size(); i++) {
                    UploadImageFileBean upload = new UploadImageFileBean();
                    // The long size is turned into an int through its text form; a size above
                    // Integer.MAX_VALUE makes parseInt throw NumberFormatException, which is not
                    // caught on this path.
                    upload.setFileSize(Integer.parseInt(fileEntities.get(i).fileSize + ""));
                    upload.setFileUrl(fileEntities.get(i).fileUrl);
                    upload.setHeight(fileEntities.get(i).height);
                    upload.setWidth(fileEntities.get(i).width);
                    upload.setPreViewUrl(fileEntities.get(i).filePreviewUrl);
                    images.add(upload);
                }
                material.images = images;
            } else if (cloudFile == 3) {
                try {
                    // Only the first video record is used and the loop stops there; if none exists
                    // videoInfo stays null, and a parse failure is caught below and also leaves it
                    // null.
                    for (int j = 0; j < fileEntities.size(); j++) {
                        OSSImgFileEntity file = fileEntities.get(j);
                        if (file.fileType == CommunityConstants.FileType.FILE_TYPE_VIDEO) {
                            UploadVideoFileBean upload = new UploadVideoFileBean();
                            upload.setFileSize(Integer.parseInt(file.fileSize + ""));
                            upload.setFileUrl(file.fileUrl);
                            upload.setHeight(file.height);
                            upload.setWidth(file.width);
                            upload.setPreViewUrl(file.filePreviewUrl);
                            material.videoInfo = upload;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Defaults to 2; only the four note routes listed below give 1.
        int contentType = 2;
        if (type == CommunityConstants.Route.NOTE_FROM_HOME || type == CommunityConstants.Route.NOTE_FROM_CATEGORY_TOGETHER || type == CommunityConstants.Route.NOTE_FROM_BRANDS_TOGETHER || type == CommunityConstants.Route.NOTE_FROM_TOPICS_TOGETHER) {
            contentType = 1;
        }
        material.type = contentType;
        // These are set whether or not any files were given, and null lists pass through
        // unchanged.
        material.topicIds = topicIds;
        material.goodsInfoList = goodsInfoList;
        material.content = content;
        return publishService.addMaterial(material);
    }

}
