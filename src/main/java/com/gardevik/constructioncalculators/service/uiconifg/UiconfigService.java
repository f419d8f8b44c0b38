package com.gardevik.constructioncalculators.service.uiconifg;

import java.util.Observable;

/**
 * Holds the current UiconfigModel, observed by the screens that show it. No server endpoint for
 * it exists, so the model is the configuration bundled here, and getUiconfigModel() never returns
 * null.
 */
public class UiconfigService extends Observable {

    /** Root of the app's web pages (article pages live under it). */
    public static final String DEFAULT_BASEURL = "http://calc.example/app/page";
    /** 知识点 page. */
    public static final String DEFAULT_TOPICURL = DEFAULT_BASEURL + "/article/list.html?topicId=5&from=calc";

    private static UiconfigService mInstance;

    private UiconfigModel mUiconfigModel;

    private UiconfigService() {
        mUiconfigModel = createDefault();
    }

    public static synchronized UiconfigService getInstance() {
        if (mInstance == null) {
            mInstance = new UiconfigService();
        }
        return mInstance;
    }

    public UiconfigModel getUiconfigModel() {
        return mUiconfigModel;
    }

    private static UiconfigModel createDefault() {
        UiconfigModel model = new UiconfigModel();
        model.setBaseUrl(DEFAULT_BASEURL);
        model.setTopicUrl(DEFAULT_TOPICURL);
        model.getQqgroups().add(new UiconfigModel.QQGroupModel("建工计算器交流群", "YOUR_QQ_GROUP_KEY"));
        return model;
    }
}
