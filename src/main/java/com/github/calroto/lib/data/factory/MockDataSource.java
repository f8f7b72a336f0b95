/*
 * Serves canned responses for the mock scheme. execute matches the URI's path against the known
 * endpoints, builds a BaseResponse in memory and turns it into JSON. It then passes that string to
 * the callback as a success. The same BaseResponse type writes this JSON and later reads it on the
 * request side, so both sides share the field names.
 */
package com.github.calroto.lib.data.factory;

import android.net.Uri;

import com.github.calroto.lib.data.RequestApI;
import com.github.calroto.lib.data.model.AdData;
import com.github.calroto.lib.data.model.BaseResponse;
import com.github.calroto.lib.util.VLog;

import java.util.ArrayList;
import java.util.List;

public class MockDataSource extends DataSource<String> {

    private final static String TAG = MockDataSource.class.getSimpleName();

    public MockDataSource(String uri, DataCallback<String> dataCallback) {
        super(uri, dataCallback);
    }

    @Override
    public void execute() {
        Uri uri = Uri.parse(mUri);
        // A path that matches neither endpoint leaves this empty, and that empty string is still
        // delivered through onSuccess.
        String response = "";
        if (RequestApI.API_GET_ADS.equals(uri.getPath())) {
            response = createResponseForAds();
        } else if (RequestApI.API_GET_AD.equals(uri.getPath())) {
            response = createResponseForAd();
        }
        VLog.debug(TAG, "Response from mock data source: " + response);
        // Runs on the calling thread before execute returns; nothing here is deferred.
        if (null != mDataCallback) {
            mDataCallback.onSuccess(mUri, response);
        }
    }

    private String createResponseForAds() {
        // Two entries with different ids and jump types, wrapped with the success code so the
        // receiver treats the list as data.
        BaseResponse<List<AdData>> baseResponse = new BaseResponse<>();
        List<AdData> adDataList = new ArrayList<>();

        AdData adData1 = new AdData();
        adData1.setId(10000);
        adData1.setTitle("王者荣耀新赛季");
        adData1.setJumpType(0);
        adData1.setJumpUrl("https://pvp.qq.com/");
        adData1.setImageUrl("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg.zcool.cn%2Fcommunity%2F01d61c5b612b2aa801215c8f4f2d76.jpg%401280w_1l_2o_100sh.jpg&refer=http%3A%2F%2Fimg.zcool.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1658470367&t=2f03776a09cf126c6907bd8657b5560d");
        adDataList.add(adData1);

        AdData adData2 = new AdData();
        adData2.setId(10001);
        adData2.setTitle("京东双11");
        adData2.setJumpType(1);
        adData2.setJumpUrl("https://m.jd.com/");
        adData2.setImageUrl("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fpic1.zhimg.com%2Fv2-45b81467bcba11b4baa036d698059a80_1440w.jpg%3Fsource%3D172ae18b&refer=http%3A%2F%2Fpic1.zhimg.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1658470545&t=e5e53c600a5d5964b12843c671bff435");
        adDataList.add(adData2);

        baseResponse.setData(adDataList);
        baseResponse.setCode(BaseResponse.RESULT_CODE_SUCCESS);
        baseResponse.setMsg("success");
        return baseResponse.toJson();
    }

    private String createResponseForAd() {
        // The data here is a single object, so the parsed data field is an object and not an
        // array.
        BaseResponse<AdData> baseResponse = new BaseResponse<>();
        AdData adData = new AdData();
        adData.setId(11);
        adData.setTitle("单条广告");
        adData.setJumpType(0);
        adData.setJumpUrl("http://www.google.com");
        adData.setImageUrl("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcSAhaHklJdUVbis3AtPsvKGj6b7Fnj48hYwUSg9qmfhw-UUz97vURhdxHFibxZYoAVcIjE&usqp=CAU");
        baseResponse.setData(adData);
        baseResponse.setCode(BaseResponse.RESULT_CODE_SUCCESS);
        baseResponse.setMsg("success");
        return baseResponse.toJson();
    }
}
