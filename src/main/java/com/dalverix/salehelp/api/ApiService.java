package com.dalverix.salehelp.api;

import com.dalverix.library.network.base.entity.BaseRespEntity;
import com.dalverix.salehelp.im.bookline.entity.AppointmentDetailResponse;
import com.dalverix.salehelp.im.bookline.entity.AppointmentPhoneListResponse;
import com.dalverix.salehelp.im.bookline.entity.AppointmentRequestBody;
import com.dalverix.salehelp.im.bookline.entity.PhoneInfoResponse;
import com.dalverix.salehelp.ui.entity.ComplaintsSubmitRequest;
import com.dalverix.salehelp.ui.entity.HelpNoticesBean;
import com.dalverix.salehelp.ui.entity.HelpServiceBean;
import com.dalverix.salehelp.ui.entity.HelpSolutionsBean;
import com.dalverix.salehelp.ui.entity.HelpTypeBean;
import com.dalverix.salehelp.ui.entity.HotSearchBean;
import com.dalverix.salehelp.ui.entity.InvoiceDetailResponse;
import com.dalverix.salehelp.ui.entity.OrderListRequest;
import com.dalverix.salehelp.ui.entity.OrderWareHouseResponse;
import com.dalverix.salehelp.ui.entity.RealTimeSearchBean;
import com.dalverix.salehelp.ui.entity.SecTypeBean;
import com.dalverix.salehelp.ui.entity.SugDetailBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * @Description : 销售助手apiService
 *
 */
public interface ApiService {
    /**
     * 获取已有的 订单相关，价保相关的问题类型
     */
    @Headers("Domain-Name: gate")
    @GET("customer-service/app/help/type")
    Observable<HelpTypeBean> getHelpType(@Query("appType") String appType);

    /**
     * 获取 订单相关 价保相关 的问题列表
     */
    @Headers("Domain-Name: gate")
    @GET("customer-service/app/help/solutions")
    Observable<HelpSolutionsBean> getHelpSolutions(@QueryMap Map<String, String> map);

    /**
     * 获取 新用户普通商品 话题列表
     */
    @Headers("Domain-Name: gate")
    @GET("customer-service/app/help/notices")
    Observable<HelpNoticesBean> getHelpNotices(@Query("appType") String appType);

    /**
     * 获取 老用户回访 反馈 BD 推荐商品 话题列表
     */
    @Headers("Domain-Name: gate")
    @GET("customer-service/app/help/service")
    Observable<HelpServiceBean> getHelpService();

    /**
     * 获取预约回电详情
     */
    @Headers("Domain-Name: gate")
    @GET("customer-service/app/phone/detail")
    Observable<AppointmentDetailResponse> getAppointmentDetail();

    /**
     * 获取预约回电列表
     */
    @Headers("Domain-Name: gate")
    @GET("customer-service/app/phone/list")
    Observable<AppointmentPhoneListResponse> getAppointmentList();

    /**
     * 预约回电提交
     */
    @Headers("Domain-Name: gate")
    @POST("customer-service/app/phone/order")
    Observable<AppointmentDetailResponse> appointmentSubmit(@Body AppointmentRequestBody requestBody);

    /**
     * 预约回电更新
     */
    @Headers("Domain-Name: gate")
    @PUT("customer-service/app/phone/order/{id}")
    Observable<AppointmentDetailResponse> AppointmentUpdate(@Path("id") int id, @Body AppointmentRequestBody requestBody);

    /**
     * 获取仓库列表
     */
    @Headers("Domain-Name: gate")
    @GET("bill/invoice/warehouses")
    Observable<OrderWareHouseResponse> getWarehouses();

    /**
     * 获取订单数据
     */
    @Headers("Domain-Name: gate")
    @POST("bill/invoice/search/orderList")
    Observable<InvoiceDetailResponse> getOrderList(@Body OrderListRequest request);

    /**
     * 获取二级分类列表信息
     */
    @Headers("Domain-Name: gate")
    @GET("customer-service/app/help/sec-type")
    Observable<SecTypeBean> getSecType(@QueryMap Map<String, Integer> map);

    /**
     * 获取商品信息
     */
    @Headers("Domain-Name: gate")
    @GET("customer-service/app/help/sug-detail")
    Observable<SugDetailBean> getSugDetail(@QueryMap Map<String, String> map);

    /**
     * 判断申诉按钮是否亮
     */
    @Headers("Domain-Name: gate")
    @GET("customer-service/app/help/sug-ischeck")
    Observable<String> getSugStatus();

    /**
     * 申诉商品提交
     */
    @Headers("Domain-Name: gate")
    @POST("customer-service/app/help/sug")
    Observable<BaseRespEntity> complaintsSubmit(@Body ComplaintsSubmitRequest request);

    /**
     * 实时商品/问题搜索
     */
    @Headers("Domain-Name: gate")
    @GET("customer-service/app/help/search")
    Observable<RealTimeSearchBean> getRealTimeSearch(@Query("keyword") String keyword);

    /**
     * 热搜词
     */
    @Headers("Domain-Name: gate")
    @GET("customer-service/app/help/hot-search")
    Observable<HotSearchBean> getHotSearch();

    /**
     * 获取客服热线
     */
    @Headers("Domain-Name: gate")
    @GET("customer-service/app/phone/hotline")
    Observable<PhoneInfoResponse> getHotlinePhone();

}
