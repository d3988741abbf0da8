/*
 * Describes the JSON payload of a share dialog as mutable classes that Gson fills by reflection,
 * with no methods and no logic of its own. Data runs downward: a top-level topic and share panel
 * sit beside extraData, which splits into bigData, one businessData object and a list of poster
 * templates. Each poster template carries its own topic and its own flat businessData of strings.
 * Every class keeps a no-argument constructor, so property initializers run before Gson writes
 * fields, and any key missing from the JSON keeps its declared default.
 */
package com.lib.sharedialog.bean

import com.dalverix.library.sharewidget.bean.ShareBottomBean
import com.google.gson.annotations.SerializedName
import com.lib.sharedialog.bean.health.HealthReportAnalysis
import com.lib.sharedialog.bean.health.HealthReportContent
import com.lib.sharedialog.bean.health.HealthReportInfo
import com.elbevik.widget.share.model.GoodsCombineBean

class WeexShareDialogBean {
    var topic: String? = null
    var extraData: ExtraDataBean? = null
    var sharePanel: ShareBottomBean? = null

    class ExtraDataBean {
        var bigData: BigDataBean? = null
        var businessData: BusinessData? = null
        var posterTemplateList: List<PosterTemplateBean>? = null

        class BigDataBean {
            var apm: String? = null
            var biz: BizBean? = null
            var shareContentTitle: String? = null
            var shareContentUrl: String? = null
            var shareUniqueId: String? = null
            var shareUrl: String? = null
            var type: String? = null

            /**
             * biz_id and biz_type keep their underscores, so Gson's default field-name matching
             * reads snake_case keys without annotations.
             */
            class BizBean {
                var biz_id: String? = null
                var biz_type: String? = null
            }
        }

        class PosterTemplateBean {
            /**
             * Inside PosterTemplateBean the name BusinessData resolves to the nested
             * PosterTemplateBean.BusinessData, not ExtraDataBean.BusinessData, because the
             * innermost declaration wins.
             */
            var businessData: BusinessData? = null
            var topic: String? = null

            class BusinessData {
                var adUrl: String? = null
                var awardName: String? = null
                var backGroundImg: String? = null
                /**
                 * certificateId is a non-null Long starting at 0, so a missing key leaves 0 and
                 * callers cannot tell an absent id from a real zero.
                 */
                var certificateId: Long = 0
                var certificateName: String? = null
                var coverUrl: String? = null
                var createTime: String? = null
                var desc: String? = null
                var examName: String? = null
                var headImage: String? = null
                var imageUrl: String? = null
                var imgUrl: String? = null
                var indexTitle: String? = null
                var inviteQrCodeUrl: String? = null
                var levelDesc: String? = null
                var nickname: String? = null
                var posterData: String? = null
                var posterUrl: String? = null
                var promotionDate: String? = null
                var qrCodeImg: String? = null
                var rankNo: String? = null
                var rankType: String? = null
                var rankValue: String? = null
                var saveImgUrl: String? = null
                var shareContent: String? = null
                var shareImage: String? = null
                var shareLink: String? = null
                var shareTitle: String? = null
                var teamName: String? = null
                var title: String? = null
                var url: String? = null
                var userName: String? = null
            }
        }

        /**
         * Combines health-report objects, a goods list, mini program fields and price strings in
         * one class, so each share type fills only the keys it needs and leaves the rest at their
         * defaults.
         */
        class BusinessData {
            /**
             * The annotation names the same key as the property, which keeps the JSON key fixed if
             * the Kotlin property is later renamed.
             */
            @SerializedName("analysis")
            var analysis: HealthReportAnalysis? = null
            var appId: String? = null
            var backgroundUrl: String? = null
            @SerializedName("baseInfo")
            var baseInfo: HealthReportContent? = null
            var code: String? = null
            var content: String? = null
            var desc: String? = null
            var downloadDesc: String? = null
            var downloadQrUrl: String? = null
            var expectedSave: String? = null
            var fontImg: String? = null
            var goodsList: List<GroupShareGoodsBean>? = null
            var hasCodeCoverUrl: String? = null
            var headimg: String? = null
            var idCode: String? = null
            /**
             * imageGoodsCount and isTop default to 0 and false when their keys are absent.
             */
            var imageGoodsCount = 0
            var imageUrl: String? = null
            var isTop = false
            var marketPrice: String? = null
            var miniProgramDesc: String? = null
            var miniProgramPath: String? = null
            var miniProgramThumb: String? = null
            var miniProgramTitle: String? = null
            /**
             * A nullable Int lets a missing key stay null rather than collapsing into a number.
             */
            @SerializedName("miniProgramType")
            var miniProgramType: Int? = null
            /**
             * This key and miniProgramUsername below differ only in case; Gson matches names
             * case-sensitively, so each key fills its own property.
             */
            @SerializedName("miniProgramUserName")
            var miniProgramUserName: String? = null
            var miniProgramUsername: String? = null
            var miniProgramWebUrl: String? = null
            var name: String? = null
            var noCodeCoverUrl: String? = null
            var pointIconUrl: String? = null
            var posterBodyImage: String? = null
            var posterHeaderImage: String? = null
            var posterSavePriceImage: String? = null
            var posterSpecialPriceImage: String? = null
            @SerializedName("primaryIndicators")
            var primaryIndicators: List<HealthReportInfo>? = null
            var qrCodeUrl: String? = null
            @SerializedName("reports")
            var reports: List<HealthReportInfo>? = null
            /**
             * cardInfo reuses the nested CardInfo type from GoodsCombineBean instead of declaring
             * its own.
             */
            var cardInfo: GoodsCombineBean.CardInfo? = null
            var shareEarnPrice: String? = null
            var sharePointValue: String? = null
            var sharePrice: String? = null
            var sharePriceTitle: String? = null
            var shareTaxFee: String? = null
            var shareTaxFeeTitle: String? = null
            var specialPrice: String? = null
            var tcommand: String? = null
            var title: String? = null
            var type: String? = null
            var weChatMiniShortLink: String? = null
            /**
             * shortLinkType starts at -1, so a payload without the key reads as -1, distinct from
             * any sent 0.
             */
            var shortLinkType = -1
            /**
             * These four start as empty strings, but their types stay nullable, so readers should
             * still handle null.
             */
            var shareTitle: String? = ""
            var shareDesc: String? = ""
            var shareImage: String? = ""
            var sharePoster: String? = ""
        }
    }
}
