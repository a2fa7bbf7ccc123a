/*
 * Declares the app's HTTP endpoints as a Retrofit interface whose methods each return an RxJava
 * Observable. Every method takes a Map<String, Object>; for the query-map methods Retrofit encodes
 * each entry as a URL query parameter. Almost all methods share the path /api.php, so calls to the
 * same path differ only in the entries the caller puts in the map. The type argument of each
 * Observable, such as BaseRespose<MemberBean> or a list of ChapterListBean, is what the response
 * body is converted into. Methods declared with a raw BaseRespose leave its data untyped.
 */
package com.caldatix.dushuwu.api;

import com.app.niuyue.common.basebean.BaseRespose;
import com.caldatix.dushuwu.bean.BookContentBean;
import com.caldatix.dushuwu.bean.BookReadBean;
import com.caldatix.dushuwu.bean.BookcatListBean;
import com.caldatix.dushuwu.bean.CatListBean;
import com.caldatix.dushuwu.bean.ChapterListBean;
import com.caldatix.dushuwu.bean.CostLogBean;
import com.caldatix.dushuwu.bean.FeedBackListBean;
import com.caldatix.dushuwu.bean.GetVersionBean;
import com.caldatix.dushuwu.bean.MemberBean;
import com.caldatix.dushuwu.bean.NewRecommendBean;
import com.caldatix.dushuwu.bean.PayLogBean;
import com.caldatix.dushuwu.bean.PresenListBean;
import com.caldatix.dushuwu.bean.SearchBookBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {

    /**
     * 注册
     */
    @GET("/api.php")
    Observable<BaseRespose> RegisterForPhone(@QueryMap Map<String, Object> map);

    //注册账号
    @GET("/api.php")
    Observable<BaseRespose> registerId(@QueryMap Map<String, Object> map);

    /*
        赠送
     */
    @GET("/api.php")
    Observable<BaseRespose> present(@QueryMap Map<String, Object> map);

    /*
        微信支付
     */
    @FormUrlEncoded
    @POST("/order.html")
    Observable<String> WeixinPay(@FieldMap Map<String, Object> map);

    /**
     * 应用统计
     */
    @GET("/api.php")
    Observable<BaseRespose> appStatistics(@QueryMap Map<String, Object> map);

    /**
     * 微信登录
     */
    @GET("/api.php")
    Observable<BaseRespose> WeixinLogin(@QueryMap Map<String, Object> map);

    /*
        获取用户信息
     */
    @GET("/api.php")
    Observable<BaseRespose<MemberBean>> getUserMember(@QueryMap Map<String, Object> map);
    /*
        获取用户chongzhi 记录
     */
    @GET("/api.php")
    Observable<BaseRespose<PayLogBean>> getPayLogList(@QueryMap Map<String, Object> map);

    /*
         获取用户cost 记录
      */
    @GET("/api.php")
    Observable<BaseRespose<CostLogBean>> getCostlogList(@QueryMap Map<String, Object> map);

    //提交评论
    @GET("/api.php")
    Observable<BaseRespose> submitComment(@QueryMap Map<String, Object> map);

    //获取反馈邮件列表
    @GET("/api.php")
    Observable<BaseRespose<FeedBackListBean>> feedbackList(@QueryMap Map<String, Object> map);

    //获取书籍分类
    @GET("/api.php")
    Observable<BaseRespose<BookcatListBean>> bookcatList(@QueryMap Map<String, Object> map);
    //查找书
    @GET("/api.php")
    Observable<BaseRespose<SearchBookBean>> searchBookList(@QueryMap Map<String, Object> map);
    //获取赠送列表
    @POST("/api.php")
    Observable<BaseRespose<PresenListBean>> presentList(@QueryMap Map<String, Object> map);

    //获取推荐列表
    @GET("/api.php")
    Observable<BaseRespose<NewRecommendBean>> getRecommendList(@QueryMap Map<String, Object> map);
    //获取版本信息
    @POST("/api.php")
    Observable<BaseRespose<GetVersionBean>> getVersion(@QueryMap Map<String, Object> map);

    //获取书籍详情
    @GET("/api.php")
    Observable<BaseRespose> getBookDetail(@QueryMap Map<String, Object> map);

    //获取单章书籍内容
    @GET("/api.php")
    Observable<BaseRespose> getStory(@QueryMap Map<String, Object> map);

    //获取书籍分类类型分类
    @GET("/api.php")
    Observable<BaseRespose<List<CatListBean>>> catList(@QueryMap Map<String, Object> map);

    //获取书籍目录
    @GET("/api.php")
    Observable<BaseRespose<List<BookReadBean>>> getBookCatalog(@QueryMap Map<String, Object> map);

    //登录
    @GET("/api.php")
    Observable<BaseRespose> loginId(@QueryMap Map<String, Object> map);

    //编辑用户信息
    @GET("/api.php")
    Observable<BaseRespose> MemberEdit(@QueryMap Map<String, Object> map);

    //购买订单id
    @GET("/api.php")
    Observable<BaseRespose> getOrderID(@QueryMap Map<String, Object> map);
    //购买章节
    @GET("/api.php")
    Observable<BaseRespose> payCostChapter(@QueryMap Map<String, Object> map);

    //获取章节列表
    @GET("/api.php")
    Observable<BaseRespose<List<ChapterListBean>>> getChapterList(@QueryMap Map<String, Object> map);

    //获取书籍行业
    /*
        industries
     */
    @GET("/api.php")
    Observable<BaseRespose<BookContentBean>> industriesDo(@QueryMap Map<String, Object> map);

    //批量补差
    @POST("/api.php")
    Observable<BaseRespose<String>> batchcost(@QueryMap Map<String, Object> map);

    //编辑用户信息
    @GET("/api.php")
    Observable<BaseRespose> memberedit(@QueryMap Map<String, Object> map);

}
