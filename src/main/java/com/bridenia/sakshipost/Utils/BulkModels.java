/*
 * Builds JSON request bodies for a bulk stories query, one method per screen (home, entertainment,
 * business, sports), each returning a single string of the form {"requests":{name:{...}}}. Every
 * sub-request names a story group, optionally a section id, a limit and the same list of story
 * fields, with _type set to stories. Human-readable section and story-group names are turned into
 * ids at call time by the two private helpers, which look them up in the publisher configuration
 * given to the constructor. The JSON is assembled by plain string concatenation, not by a
 * serializer.
 */
package com.bridenia.sakshipost.Utils;

import android.text.TextUtils;

import com.bridenia.core.data.PublisherConfig;

public class BulkModels {
    /**
     * Source of both lookups: sections() feeds getSectionId and layout().stacks() feeds
     * getStoryGroup; it is read on every build call and nothing is cached here.
     */
    PublisherConfig publisherConfig;

    /**
     * The config must be non-null; nothing is checked here, and the first build call dereferences
     * it.
     */
    public BulkModels(PublisherConfig publisherConfig) {
        this.publisherConfig = publisherConfig;
    }

    /**
     * Home screen request with twelve sub-requests. main asks for five Homepage stories with no
     * section; top_news sends an explicit null story group and no section; eight section entries,
     * entertainment through guest_column, combine the Homepage group with one section id at limit
     * 5; gallery does the same at limit 10; videos uses the Videos group at limit 10 with no
     * section.
     */
    public String getBulkHomeModel() {
        // Each getStoryGroup and getSectionId call in this expression runs its own config lookup,
        // so Homepage is resolved once per entry. The fields string is repeated verbatim in every
        // entry; adding or removing a field means editing each copy in all four builders.
        return "{" +
                "\"requests\":" +
                "{" +
                "\"main\":{" +
                "\"story-group\":" + getStoryGroup("Homepage") +
                ",\"limit\":5," +
                "\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"top_news\":" +
                "{" +
                "\"story-group\":null" +
                ",\"limit\":5," +
                "\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"entertainment\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Homepage") + "" +
                ",\"limit\":5,\"section-id\":" + getSectionId("Entertainment") + "" +
                ",\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"sports\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Homepage") + "" +
                ",\"limit\":5,\"section-id\":" + getSectionId("Sports") + "" +
                ",\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"technology\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Homepage") + "" +
                ",\"limit\":5,\"section-id\":" + getSectionId("Technology") + "" +
                ",\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"world\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Homepage") + "" +
                ",\"limit\":5," +
                "\"section-id\":" + getSectionId("World") + "" +
                ",\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"crime\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Homepage") + "" +
                ",\"limit\":5," +
                "\"section-id\":" + getSectionId("Crime") + "" +
                ",\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"politics\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Homepage") + "" +
                ",\"limit\":5," +
                "\"section-id\":" + getSectionId("Politics") + "" +
                ",\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"editors_picks\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Homepage") + "" +
                ",\"limit\":5," +
                "\"section-id\":" + getSectionId("Editor's Picks") + "" +
                ",\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"guest_column\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Homepage") + "" +
                ",\"section-id\":" + getSectionId("Guest Column") + "" +
                ",\"limit\":5,\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"gallery\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Homepage") + "" +
                ",\"section-id\":" + getSectionId("Gallery") + "" +
                ",\"limit\":10,\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"videos\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Videos")
                + ",\"limit\":10,\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}}}";
    }

    /**
     * Entertainment screen request: main asks for up to 40 stories in the Entertainment section
     * with a null story group; photos and videos take four each from the Gallery and Videos groups
     * limited to that section; movie_reviews takes four from the Entertainment story group in the
     * Movie Reviews section.
     */
    public String getBulkEntertainmentModel() {
        // Section and group ids arrive already quoted from the helpers, so this template adds no
        // quotes around them; only the limits are written as bare JSON numbers.
        return "{" +
                "\"requests\":{" +
                "\"main\":{" +
                "\"story-group\":null," +
                "\"limit\":40," +
                "\"section-id\":" + getSectionId("Entertainment") + "," +
                "\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"photos\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Gallery") +
                ",\"limit\":4," +
                "\"section-id\":" + getSectionId("Entertainment") + "," +
                "\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"videos\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Videos") +
                ",\"limit\":4," +
                "\"section-id\":" + getSectionId("Entertainment") + "," +
                "\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"movie_reviews\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Entertainment") + "," +
                "\"limit\":4," +
                "\"section-id\":" + getSectionId("Movie Reviews") + "," +
                "\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}}}";
    }

    /**
     * Business screen request with seven entries, all at limit 5: main lists the Business section
     * with a null story group, and the other six use the Business story group, each filtered to
     * one subsection (Products, Realty, Enterprise, Market, Trends and the gadgets section, which
     * is looked up by the exact string shown, spacing included).
     */
    public String getBulkBusinessModel() {
        // Keys such as reality and trend are only the names the sub-requests go under and differ
        // from the section names looked up; changing one does not require changing the other.
        return "{" +
                "\"requests\":{" +
                "\"main\":{" +
                "\"story-group\":null," +
                "\"limit\":5," +
                "\"section-id\":" + getSectionId("Business") + "," +
                "\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"product\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Business") + "," +
                "\"limit\":5," +
                "\"section-id\":" + getSectionId("Products") + "," +
                "\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"reality\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Business") +
                ",\"limit\":5," +
                "\"section-id\":" + getSectionId("Realty") +
                ",\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"enterprise\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Business") +
                ",\"limit\":5," +
                "\"section-id\":" + getSectionId("Enterprise") +
                ",\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"market_news\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Business") +
                ",\"limit\":5," +
                "\"section-id\":" + getSectionId("Market") +
                ",\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"trend\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Business") +
                ",\"limit\":5," +
                "\"section-id\":" + getSectionId("Trends") +
                ",\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"tech_gadgets\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Business") +
                ",\"limit\":5," +
                "\"section-id\":" + getSectionId("Gadgets  Gizmos") +
                ",\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}}}";

    }

    /**
     * Sports screen request: main gives five Sports-section stories with a null group; popular
     * takes ten from the Sports story group with no section; photos and videos take ten from the
     * Gallery and Videos groups within the Sports section; olympics and other_sports take ten from
     * the Sports group in their own sections.
     */
    public String getBulkSportsModel() {
        return "{" +
                "\"requests\":{" +
                "\"main\":{" +
                "\"story-group\":null" +
                ",\"limit\":5," +
                "\"section-id\":" + getSectionId("Sports") + "," +
                "\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"},"+
                "\"popular\":{" +
                "\"story-group\":" + getStoryGroup("Sports")+"" +
                ",\"limit\":10,\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"photos\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Gallery") + "" +
                ",\"limit\":10,\"section-id\":" + getSectionId("Sports") + "" +
                ",\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"videos\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Videos") +
                ",\"limit\":10," +
                "\"section-id\":" + getSectionId("Sports") +
                ",\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"olympics\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Sports") + "" +
                ",\"limit\":10," +
                "\"section-id\":" + getSectionId("Olympics") +
                ",\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}," +
                "\"other_sports\":" +
                "{" +
                "\"story-group\":" + getStoryGroup("Sports") +
                ",\"limit\":10," +
                "\"section-id\":" + getSectionId("Other Sports") +
                ",\"fields\":\"id,headline,slug,url,hero-image-s3-key,hero-image-metadata,first-published-at,last-published-at,alternative,published-at,author-name,author-id,sections,story-template,summary,metadata\",\"_type\":\"stories\"}" +
                "}}";
    }

    /**
     * Resolves a section name to its id through Utilities against the configured sections and
     * wraps a non-empty result in double quotes, so it can be spliced straight into the JSON as a
     * string value. Example: if the lookup for Sports yields 42, the call returns "42" with the
     * quotes and the entry reads "section-id":"42".
     */
    private String getSectionId(String sectionId) {
        String sectionName = Utilities.getSectionId(sectionId, publisherConfig.sections());
        if (!TextUtils.isEmpty(sectionName)) {
            return "\"" + sectionName + "\"";
        }
        // When the lookup gives null, string concatenation in the callers prints the bare word
        // null, which is a JSON null value, the same as the literal null written for story-group
        // in some entries.
        return sectionName;
    }

    /**
     * Works like getSectionId but resolves a story-group name against the layout's stacks; for
     * example Homepage resolving to 7 becomes the quoted string "7" in the story-group field.
     */
    private String getStoryGroup(String storyGroupName) {
        String storyGroup = Utilities.getStoryGroup(storyGroupName, publisherConfig.layout().stacks());
        if (!TextUtils.isEmpty(storyGroup)) {
            return "\"" + storyGroup + "\"";
        }
        // A null lookup result likewise ends up as JSON null in the request.
        return storyGroup;
    }
}
