/*
 * Builds the Dagger component graph for one SDK configuration and hands out request, cache and
 * config objects from it once loading has finished. The constructor chains subcomponents from a
 * root SdkComponent and registers this instance as a status listener. load then starts an
 * SdkPreRequisitesLoader, whose notifications drive the status field through onStatusChanged and
 * onFailed. Most public accessors call checkLoaded first, so they throw SdkNotLoadedException
 * until status reaches Bridenia.CONNECTED. config() and the package-private getters skip that
 * check, which lets the loader use them while status is still CONNECTING.
 */
package com.bridenia.core;

import android.util.Log;

import com.bridenia.core.analytics.BrideniaAnalyticsService;
import com.bridenia.core.author.AllAuthorRequest;
import com.bridenia.core.author.AuthorRequest;
import com.bridenia.core.cache.DiskCacheProvider;
import com.bridenia.core.cache.RelatedStoriesDiskLruCache;
import com.bridenia.core.cache.StoryDiskLruCache;
import com.bridenia.core.collections.BulkRequest;
import com.bridenia.core.collections.CollectionRequest;
import com.bridenia.core.collections.StoryCollectionCalls;
import com.bridenia.core.data.InstallationDetails;
import com.bridenia.core.data.PublisherConfig;
import com.bridenia.core.entities.EntityByIdRequest;
import com.bridenia.core.entities.EntityListRequest;
import com.bridenia.core.file.JsonFilePersistenceManager;
import com.bridenia.core.login.LoginCalls;
import com.bridenia.core.section.SectionRequest;
import com.bridenia.core.social.SocialRequest;
import com.bridenia.core.story.StoryRequest;

import timber.log.Timber;

final class BrideniaSdk implements Bridenia.StatusEvent {
    private final BrideniaConfig config;
    private StoryComponent storyComponent;
    private SectionComponent sectionComponent;
    private CacheComponent cacheComponent;
    private CommonConfigComponent commonConfigComponent;
    private ApiComponent apiComponent;
    private FileComponent fileComponent;
    private SdkComponent sdkComponent;
    private SdkModule sdkModule;

    private SocialComponent socialComponent;
    private AuthorComponent authorComponent;
    private LoginApiComponent loginApiComponent;
    private CollectionComponent collectionComponent;
    private BulkComponent bulkComponent;
    private EntitiesComponent entitiesComponent;

    private SdkPreRequisitesLoader preRequisitesLoader;
    // -1: not loaded or failed, 0: loading, 1: loaded
    private int status = Bridenia.DISCONNECTED;

    BrideniaSdk(BrideniaConfig config) {
        this.config = config;

        sdkModule = new SdkModule(config.context());
        // The root component owns the SdkModule, and every other component below is a subcomponent
        // reached through plus, so each line needs its parent built on an earlier line.
        sdkComponent = DaggerSdkComponent.builder()
                .sdkModule(sdkModule)
                .build();
        commonConfigComponent = sdkComponent.plus(new CommonConfigModule(config));
        fileComponent = sdkComponent.plus(new FileModule());
        // Cache sits under the common-config component and the API component under cache, so
        // API-level bindings can draw on both config and cache objects.
        cacheComponent = commonConfigComponent.plus(new CacheModule());
        apiComponent = cacheComponent.plus(new ApiModule());
        // Each feature component is a sibling under the API component: each shares the API
        // component's bindings but not those of the other feature components.
        storyComponent = apiComponent.plus(new StoryModule());
        sectionComponent = apiComponent.plus(new SectionModule());
        socialComponent = apiComponent.plus(new SocialModule());
        authorComponent = apiComponent.plus(new AuthorModule());
        loginApiComponent = apiComponent.plus(new LoginApiModule());
        collectionComponent = apiComponent.plus(new CollectionModule());
        bulkComponent = apiComponent.plus(new BulkModule());
        entitiesComponent = apiComponent.plus(new EntitiesModule());
        Timber.plant(new Timber.DebugTree());

        // Registering here lets status updates from a loader created by load reach this instance,
        // including the CONNECTING sent from the loader's constructor.
        Bridenia.subscribeEvent(this);
    }


    void load(boolean temporaryLoad){
        // Each call builds a new loader with fresh subjects, and its constructor reports
        // CONNECTING before load emits the first request.
        preRequisitesLoader = new SdkPreRequisitesLoader(this);
        preRequisitesLoader.load(temporaryLoad);
    }


    /**
     * Only CONNECTED passes; both CONNECTING and DISCONNECTED throw, so callers must wait for the
     * status listener before using the guarded accessors.
     */
    private void checkLoaded(){
        if (status != Bridenia.CONNECTED)
            throw new SdkNotLoadedException("Sdk is still not ready for usage. Use listener to know the status of the sdk");
    }

    public BrideniaConfig config() {
        // Reads the config through the common-config component and does not call checkLoaded, so
        // it is usable while loading.
        return commonConfigComponent.getBrideniaConfig();
    }

    public StoryRequest story() {
        checkLoaded();
        return storyComponent.storyRequest();
    }

    public StoryCollectionCalls storyCollectionCalls() {
        checkLoaded();
        return collectionComponent.storyCollectionCalls();
    }

    public EntityListRequest entityListRequest(){
        checkLoaded();
        return entitiesComponent.entityCalls().getEntityList();
    }

    public EntityByIdRequest entityByIdRequest(){
        checkLoaded();
        return entitiesComponent.entityCalls().getEntityById();
    }

    public CollectionRequest collectionRequest() {
        checkLoaded();
        return collectionComponent.collectionRequest();
    }

    public BulkRequest bulkRequest() {
        checkLoaded();
        return bulkComponent.bulkRequest();
    }

    public SectionRequest section() {
        checkLoaded();
        return sectionComponent.sectionRequest();
    }

    public SocialRequest social() {
        checkLoaded();
        return socialComponent.socialRequest();
    }

    public LoginCalls loginCalls() {
        checkLoaded();
        return loginApiComponent.loginCalls();
    }

    public AllAuthorRequest allAuthorRequest() {
        checkLoaded();
        return authorComponent.allAuthorRequest();
    }

    public AuthorRequest author() {
        checkLoaded();
        return authorComponent.authorRequest();
    }

    public DiskCacheProvider diskCache() {
        checkLoaded();
        return cacheComponent.getDiskCacheProvider();
    }

    public StoryDiskLruCache storyCache() {
        checkLoaded();
        return cacheComponent.getStoryDiskLruCache();
    }

    public RelatedStoriesDiskLruCache relatedStoriesCache() {
        checkLoaded();
        return cacheComponent.getRelatedStoriesDiskLruCache();
    }

    public PublisherConfig publisherConfig() {
        checkLoaded();
        return apiComponent().getPublisherConfig();
    }

    public InstallationDetails installationDetails(){
        checkLoaded();
        return commonConfigComponent.getInstallationDetails();
    }

    void destroy() {
    }

    /**
     * There is no load check here because the loader reads and writes its JSON files through this
     * while status is still CONNECTING.
     */
    JsonFilePersistenceManager jsonFilePersistenceManager() {
        return fileComponent.getJsonFilePersistenceManager();
    }

    BrideniaAnalyticsService brideniaAnalyticsService() {
        checkLoaded();
        return apiComponent.getBrideniaAnalyticsService();
    }

    /**
     * These package-private getters also skip checkLoaded, for the same reason as
     * jsonFilePersistenceManager.
     */
    CommonConfigComponent commonConfigComponent() {
        return commonConfigComponent;
    }

    ApiComponent apiComponent() {
        return apiComponent;
    }

    CacheComponent cacheComponent() {
        return cacheComponent;
    }

    StoryComponent storyComponent() {
        return storyComponent;
    }

    SectionComponent sectionComponent() {
        return sectionComponent;
    }

    FileComponent fileComponent() {
        return fileComponent;
    }

    SdkComponent sdkComponent(){
        return sdkComponent;
    }

    BrideniaConfig brideniaConfig() {
        return config;
    }

    public int status(){
        return status;
    }

    @Override
    public void onStatusChanged(int status) {
        Log.d("BrideniaSdk", "SUCCESS " + status);
        // Status is stored before the analytics call, so any checkLoaded on this instance that is
        // reached from that call already sees CONNECTED.
        this.status = status;

        if (status == Bridenia.CONNECTED){
            Bridenia.brideniaAnalyticsService().build();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        Log.d("BrideniaSdk", "FAILED ");
        // Only resets status and does not keep the throwable; notifyStatusFailed has already sent
        // DISCONNECTED through onStatusChanged before this runs.
        status = Bridenia.DISCONNECTED;
    }


}
