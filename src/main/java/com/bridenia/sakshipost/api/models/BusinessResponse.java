/*
 * Holds the business section's story lists from the results object of a bulk response. Gson fills
 * each field from the JSON key in its SerializedName, reached through
 * BulkResponse<BusinessResponse> as loadBulkBusinessStories declares it. The getters and setters
 * only read and write these fields, and the class holds no other state.
 */
package com.bridenia.sakshipost.api.models;

import com.google.gson.annotations.SerializedName;

public class BusinessResponse {

    /**
     * A key missing from the response leaves its field null, because Gson writes only the keys it
     * finds and does not call the setters.
     */
    @SerializedName("market_news")
    private BulkStoryList marketNews;

    @SerializedName("trend")
    private BulkStoryList trend;

    @SerializedName("tech_gadgets")
    private BulkStoryList techGadgets;

    @SerializedName("enterprise")
    private BulkStoryList enterprise;

    @SerializedName("reality")
    private BulkStoryList reality;

    @SerializedName("main")
    private BulkStoryList main;

    @SerializedName("product")
    private BulkStoryList product;


    public BulkStoryList getMain() {
        return main;
    }

    public void setMain(BulkStoryList main) {
        this.main = main;
    }

    public BulkStoryList getProduct() {
        return product;
    }

    public void setProduct(BulkStoryList product) {
        this.product = product;
    }

    public BulkStoryList getReality() {
        return reality;
    }

    public void setReality(BulkStoryList reality) {
        this.reality = reality;
    }

    public BulkStoryList getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(BulkStoryList enterprise) {
        this.enterprise = enterprise;
    }

    public BulkStoryList getMarketNews() {
        return marketNews;
    }

    public void setMarketNews(BulkStoryList marketNews) {
        this.marketNews = marketNews;
    }

    public BulkStoryList getTrend() {
        return trend;
    }

    public void setTrend(BulkStoryList trend) {
        this.trend = trend;
    }

    public BulkStoryList getTechGadgets() {
        return techGadgets;
    }

    public void setTechGadgets(BulkStoryList techGadgets) {
        this.techGadgets = techGadgets;
    }

    @Override
    public String toString() {

        // Calls toString on each list directly, so it throws NullPointerException when any of the
        // seven fields is null. The blocks are printed in a fixed order that differs from the
        // field order, with each list's text wrapped in braces under its JSON key.
        String homeResponse = "{\n" +
                "    \"main\": {\n" + main.toString() + "    },\n" +
                "    \"product\": {\n" + product.toString() + "    },\n" +
                "    \"reality\": {\n" + reality.toString() + "    },\n" +
                "    \"enterprise\": {\n" + enterprise.toString() + "    },\n" +
                "    \"market_news\": {\n" + marketNews.toString() + "    },\n" +
                "    \"trend\": {\n" + trend.toString() + "    },\n" +
                "    \"tech_gadgets\": {\n" + techGadgets.toString() + "    }\n" +
                "}";

        return homeResponse;
    }
}
