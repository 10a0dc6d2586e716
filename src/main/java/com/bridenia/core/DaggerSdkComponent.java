/*
 * Wires the SDK's object graph as a tree of nested components. The root holds the Application and
 * Gson, and plus() opens either a config child or a file child. The config child opens a cache
 * child, the cache child opens an API child, and the API child opens one feature child per
 * endpoint group. Each inner class reaches its ancestors' providers through qualified this, so a
 * child reuses its parent's single config, Gson and Retrofit builder. Every provider is assigned
 * in an initialize() method in dependency order, because each later provider receives the earlier
 * field's value at the moment it is created.
 */
package com.bridenia.core;

import android.app.Application;

import com.google.gson.Gson;
import com.bridenia.core.analytics.IBrideniaAnalyticsNotifier;
import com.bridenia.core.analytics.BrideniaAnalyticsService;
import com.bridenia.core.author.AllAuthorRequest;
import com.bridenia.core.author.AuthorRequest;
import com.bridenia.core.author.BrideniaAuthorApi;
import com.bridenia.core.cache.DiskCacheProvider;
import com.bridenia.core.cache.RelatedStoriesDiskLruCache;
import com.bridenia.core.cache.StoryDiskLruCache;
import com.bridenia.core.collections.BulkRequest;
import com.bridenia.core.collections.CollectionRequest;
import com.bridenia.core.collections.BrideniaBulkApi;
import com.bridenia.core.collections.BrideniaCollectionApi;
import com.bridenia.core.collections.BrideniaStoryCollectionApi;
import com.bridenia.core.collections.StoryCollectionCalls;
import com.bridenia.core.data.InstallationDetails;
import com.bridenia.core.data.PublisherConfig;
import com.bridenia.core.data.BrideniaConfigApi;
import com.bridenia.core.entities.EntityCalls;
import com.bridenia.core.entities.BrideniaEntitiesApi;
import com.bridenia.core.file.JsonFilePersistenceManager;
import com.bridenia.core.login.LoginCalls;
import com.bridenia.core.login.BrideniaFormLoginApi;
import com.bridenia.core.section.BrideniaSectionApi;
import com.bridenia.core.section.SectionRequest;
import com.bridenia.core.social.BrideniaSocialApi;
import com.bridenia.core.social.SocialRequest;
import com.bridenia.core.story.BrideniaStoryApi;
import com.bridenia.core.story.StoryRequest;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class DaggerSdkComponent implements SdkComponent {
  /**
   * Scoped, so the Application from SdkModule is obtained once. It is shared with
   * FileComponentImpl and with the analytics service deep in the API layer.
   */
  private Provider<Application> provideApplicationProvider;

  /**
   * One Gson for the whole tree. Installation details, both LRU caches, publisher config and the
   * analytics service all read it through this field.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Reached only through Builder.build(), which has already rejected a missing SdkModule.
   */
  private DaggerSdkComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both root providers are wrapped in ScopedProvider. The first get() calls the module, and later
   * calls return that same object for the life of this component.
   */
  private void initialize(final Builder builder) {

    this.provideApplicationProvider =
        ScopedProvider.create(SdkModule_ProvideApplicationFactory.create(builder.sdkModule));
    this.provideGsonProvider =
        ScopedProvider.create(SdkModule_ProvideGsonFactory.create(builder.sdkModule));
  }

  @Override
  public Application getApplication() {
    return provideApplicationProvider.get();
  }

  /**
   * Each call builds a new config child with its own scoped config and installation details, while
   * Gson and Application stay shared through the root. A null module throws NullPointerException
   * from the child's constructor.
   */
  @Override
  public CommonConfigComponent plus(CommonConfigModule commonConfigModule) {
    return new CommonConfigComponentImpl(commonConfigModule);
  }

  /**
   * Opens a file child that hangs directly off the root; repeated calls give separate children,
   * each with its own persistence manager.
   */
  @Override
  public FileComponent plus(FileModule fileModule) {
    return new FileComponentImpl(fileModule);
  }

  /**
   * Config layer: holds one BrideniaConfig and one InstallationDetails per instance, and is the
   * parent of the caches, the APIs and every feature component beneath them.
   */
  private final class CommonConfigComponentImpl implements CommonConfigComponent {
    private final CommonConfigModule commonConfigModule;

    /**
     * Read by every descendant, including the caches, the API layer and each feature module,
     * through CommonConfigComponentImpl.this.
     */
    private Provider<BrideniaConfig> provideBrideniaConfigProvider;

    private Provider<InstallationDetails> provideInstallationDetailsProvider;

    /**
     * A null module is rejected up front, before initialize() hands it to any factory. Every child
     * constructor below follows the same pattern.
     */
    private CommonConfigComponentImpl(CommonConfigModule commonConfigModule) {
      if (commonConfigModule == null) {
        throw new NullPointerException();
      }
      this.commonConfigModule = commonConfigModule;

      initialize();
    }

    private void initialize() {

      // A scoped wrapper over an unscoped factory, so the module's provideBrideniaConfig() runs
      // once per child, on the first get() from any descendant.
      this.provideBrideniaConfigProvider =
          ScopedProvider.create(
              CommonConfigModule_ProvideBrideniaConfigFactory.create(commonConfigModule));
      // Refers to the root's Gson provider, so all config children decode installation details
      // with the same Gson instance.
      this.provideInstallationDetailsProvider =
          ScopedProvider.create(
              CommonConfigModule_ProvideInstallationDetailsFactory.create(
                  commonConfigModule, DaggerSdkComponent.this.provideGsonProvider));
    }

    /**
     * The first call triggers creation. If the module returns null, the NullPointerException from
     * the factory surfaces here.
     */
    @Override
    public BrideniaConfig getBrideniaConfig() {
      return provideBrideniaConfigProvider.get();
    }

    /**
     * The first call also resolves the root's Gson if nothing has created it yet, because the
     * factory fetches Gson before calling the module.
     */
    @Override
    public InstallationDetails getInstallationDetails() {
      return provideInstallationDetailsProvider.get();
    }

    /**
     * Caches opened from the same config child share its config, but each call yields a separate
     * set of cache instances.
     */
    @Override
    public CacheComponent plus(CacheModule cacheModule) {
      return new CacheComponentImpl(cacheModule);
    }

    /**
     * Cache layer. Its three caches are scoped, so there is one instance of each per
     * CacheComponentImpl, all built from the parent's BrideniaConfig.
     */
    private final class CacheComponentImpl implements CacheComponent {
      private final CacheModule cacheModule;

      private Provider<DiskCacheProvider> provideDiskCacheProvider;

      private Provider<StoryDiskLruCache> provideStoryDiskLruCacheProvider;

      private Provider<RelatedStoriesDiskLruCache> provideRelatedStoriesDiskLruCacheProvider;

      private CacheComponentImpl(CacheModule cacheModule) {
        if (cacheModule == null) {
          throw new NullPointerException();
        }
        this.cacheModule = cacheModule;

        initialize();
      }

      /**
       * The disk cache provider is assigned first because both LRU caches take it as an input.
       * Reordering would hand them a null provider, since the field would not yet be set.
       */
      private void initialize() {

        this.provideDiskCacheProvider =
            ScopedProvider.create(
                CacheModule_ProvideDiskCacheProviderFactory.create(
                    cacheModule, CommonConfigComponentImpl.this.provideBrideniaConfigProvider));
        this.provideStoryDiskLruCacheProvider =
            ScopedProvider.create(
                CacheModule_ProvideStoryDiskLruCacheFactory.create(
                    cacheModule,
                    CommonConfigComponentImpl.this.provideBrideniaConfigProvider,
                    DaggerSdkComponent.this.provideGsonProvider,
                    provideDiskCacheProvider));
        // Built from the same inputs as the story cache, including the same DiskCacheProvider
        // instance, so both caches sit on one disk cache per child.
        this.provideRelatedStoriesDiskLruCacheProvider =
            ScopedProvider.create(
                CacheModule_ProvideRelatedStoriesDiskLruCacheFactory.create(
                    cacheModule,
                    CommonConfigComponentImpl.this.provideBrideniaConfigProvider,
                    DaggerSdkComponent.this.provideGsonProvider,
                    provideDiskCacheProvider));
      }

      @Override
      public DiskCacheProvider getDiskCacheProvider() {
        return provideDiskCacheProvider.get();
      }

      @Override
      public StoryDiskLruCache getStoryDiskLruCache() {
        return provideStoryDiskLruCacheProvider.get();
      }

      @Override
      public RelatedStoriesDiskLruCache getRelatedStoriesDiskLruCache() {
        return provideRelatedStoriesDiskLruCacheProvider.get();
      }

      /**
       * Each API child gets its own HTTP client, converter and Retrofit builder. Config and caches
       * come from the enclosing instances, so siblings share those.
       */
      @Override
      public ApiComponent plus(ApiModule apiModule) {
        return new ApiComponentImpl(apiModule);
      }

      /**
       * Network layer: one OkHttpClient, converter and Retrofit builder per instance. The config
       * API, analytics and every feature child opened from here all share them.
       */
      private final class ApiComponentImpl implements ApiComponent {
        private final ApiModule apiModule;

        private Provider<OkHttpClient> provideOkHttpClientProvider;

        private Provider<Converter.Factory> provideRetrofitConverterFactoryProvider;

        private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

        private Provider<BrideniaConfigApi> provideBrideniaConfigApiProvider;

        private Provider<IBrideniaAnalyticsNotifier> provideBrideniaAnalyticsNotifierProvider;

        private Provider<BrideniaAnalyticsService> provideBrideniaAnalyticsServiceProvider;

        private Provider<PublisherConfig> providePublisherConfigProvider;

        private ApiComponentImpl(ApiModule apiModule) {
          if (apiModule == null) {
            throw new NullPointerException();
          }
          this.apiModule = apiModule;

          initialize();
        }

        private void initialize() {

          // The client and converter come first because the Retrofit builder below consumes both.
          this.provideOkHttpClientProvider =
              ScopedProvider.create(ApiModule_ProvideOkHttpClientFactory.create(apiModule));
          this.provideRetrofitConverterFactoryProvider =
              ScopedProvider.create(
                  ApiModule_ProvideRetrofitConverterFactoryFactory.create(apiModule));
          // This single scoped Retrofit.Builder is handed to every feature module together with
          // the config. EntitiesModule, for example, sets the base URL on it and builds.
          this.provideRetrofitBuilderProvider =
              ScopedProvider.create(
                  ApiModule_ProvideRetrofitBuilderFactory.create(
                      apiModule,
                      provideOkHttpClientProvider,
                      provideRetrofitConverterFactoryProvider));
          // Depends on the builder above, so it must stay after it.
          this.provideBrideniaConfigApiProvider =
              ScopedProvider.create(
                  ApiModule_ProvideBrideniaConfigApiFactory.create(
                      apiModule,
                      CommonConfigComponentImpl.this.provideBrideniaConfigProvider,
                      provideRetrofitBuilderProvider));
          // The notifier takes only installation details from the config layer, not any network
          // piece.
          this.provideBrideniaAnalyticsNotifierProvider =
              ScopedProvider.create(
                  ApiModule_ProvideBrideniaAnalyticsNotifierFactory.create(
                      apiModule,
                      CommonConfigComponentImpl.this.provideInstallationDetailsProvider));
          // Needs the config API, so it follows it. Being scoped, it is produced once per API
          // child and then reused by the analytics service.
          this.providePublisherConfigProvider =
              ScopedProvider.create(
                  ApiModule_ProvidePublisherConfigFactory.create(
                      apiModule,
                      DaggerSdkComponent.this.provideGsonProvider,
                      provideBrideniaConfigApiProvider));
          // Last in order because it takes the most inputs: Application and Gson from the root,
          // the builder, notifier and publisher config from this layer, and installation details
          // from the config layer.
          this.provideBrideniaAnalyticsServiceProvider =
              ScopedProvider.create(
                  ApiModule_ProvideBrideniaAnalyticsServiceFactory.create(
                      apiModule,
                      DaggerSdkComponent.this.provideApplicationProvider,
                      provideRetrofitBuilderProvider,
                      DaggerSdkComponent.this.provideGsonProvider,
                      provideBrideniaAnalyticsNotifierProvider,
                      CommonConfigComponentImpl.this.provideInstallationDetailsProvider,
                      providePublisherConfigProvider));
        }

        @Override
        public BrideniaConfigApi getBrideniaConfigApi() {
          return provideBrideniaConfigApiProvider.get();
        }

        @Override
        public BrideniaAnalyticsService getBrideniaAnalyticsService() {
          return provideBrideniaAnalyticsServiceProvider.get();
        }

        @Override
        public PublisherConfig getPublisherConfig() {
          return providePublisherConfigProvider.get();
        }

        /**
         * Feature children: each plus() returns a new instance whose API service is scoped to that
         * instance, so two calls yield two separate API services over the same Retrofit builder.
         */
        @Override
        public StoryComponent plus(StoryModule storyModule) {
          return new StoryComponentImpl(storyModule);
        }

        @Override
        public SectionComponent plus(SectionModule sectionModule) {
          return new SectionComponentImpl(sectionModule);
        }

        @Override
        public SocialComponent plus(SocialModule socialModule) {
          return new SocialComponentImpl(socialModule);
        }

        @Override
        public AuthorComponent plus(AuthorModule authorModule) {
          return new AuthorComponentImpl(authorModule);
        }

        @Override
        public LoginApiComponent plus(LoginApiModule loginApiModule) {
          return new LoginApiComponentImpl(loginApiModule);
        }

        @Override
        public CollectionComponent plus(CollectionModule collectionModule) {
          return new CollectionComponentImpl(collectionModule);
        }

        @Override
        public BulkComponent plus(BulkModule bulkModule) {
          return new BulkComponentImpl(bulkModule);
        }

        @Override
        public EntitiesComponent plus(EntitiesModule entitiesModule) {
          return new EntitiesComponentImpl(entitiesModule);
        }

        /**
         * Story feature: the only feature child that also reaches into the cache layer, taking
         * both LRU caches for its requests.
         */
        private final class StoryComponentImpl implements StoryComponent {
          private final StoryModule storyModule;

          private Provider<BrideniaStoryApi> provideBrideniaStoryApiServiceProvider;

          private Provider<StoryRequest> provideStoryRequestProvider;

          private StoryComponentImpl(StoryModule storyModule) {
            if (storyModule == null) {
              throw new NullPointerException();
            }
            this.storyModule = storyModule;

            initialize();
          }

          private void initialize() {

            // The story API is scoped to this child and built from the config plus the shared
            // Retrofit builder.
            this.provideBrideniaStoryApiServiceProvider =
                ScopedProvider.create(
                    StoryModule_ProvideBrideniaStoryApiServiceFactory.create(
                        storyModule,
                        CommonConfigComponentImpl.this.provideBrideniaConfigProvider,
                        ApiComponentImpl.this.provideRetrofitBuilderProvider));
            // Left unwrapped, unlike the API provider, so nothing is cached at this level and each
            // storyRequest() goes back to the factory.
            this.provideStoryRequestProvider =
                StoryModule_ProvideStoryRequestFactory.create(
                    storyModule,
                    provideBrideniaStoryApiServiceProvider,
                    CacheComponentImpl.this.provideStoryDiskLruCacheProvider,
                    CacheComponentImpl.this.provideRelatedStoriesDiskLruCacheProvider);
          }

          @Override
          public StoryRequest storyRequest() {
            return provideStoryRequestProvider.get();
          }
        }

        /**
         * Section feature: a scoped section API with requests built over it, using neither cache.
         */
        private final class SectionComponentImpl implements SectionComponent {
          private final SectionModule sectionModule;

          /**
           * Holds the BrideniaSectionApi; the name follows the SectionModule method it wraps.
           */
          private Provider<BrideniaSectionApi> provideBrideniaStoryApiServiceProvider;

          private Provider<SectionRequest> provideSectionRequestProvider;

          private SectionComponentImpl(SectionModule sectionModule) {
            if (sectionModule == null) {
              throw new NullPointerException();
            }
            this.sectionModule = sectionModule;

            initialize();
          }

          private void initialize() {

            this.provideBrideniaStoryApiServiceProvider =
                ScopedProvider.create(
                    SectionModule_ProvideBrideniaStoryApiServiceFactory.create(
                        sectionModule,
                        CommonConfigComponentImpl.this.provideBrideniaConfigProvider,
                        ApiComponentImpl.this.provideRetrofitBuilderProvider));
            // Takes only the section API, with no cache dependency, unlike the story request.
            this.provideSectionRequestProvider =
                SectionModule_ProvideSectionRequestFactory.create(
                    sectionModule, provideBrideniaStoryApiServiceProvider);
          }

          @Override
          public SectionRequest sectionRequest() {
            return provideSectionRequestProvider.get();
          }
        }

        /**
         * Social feature, wired like the others: a scoped API from the config and Retrofit
         * builder, and an unwrapped request provider over it.
         */
        private final class SocialComponentImpl implements SocialComponent {
          private final SocialModule socialModule;

          private Provider<BrideniaSocialApi> provideBrideniaSocialApiServiceProvider;

          private Provider<SocialRequest> provideSocialRequestProvider;

          private SocialComponentImpl(SocialModule socialModule) {
            if (socialModule == null) {
              throw new NullPointerException();
            }
            this.socialModule = socialModule;

            initialize();
          }

          private void initialize() {

            this.provideBrideniaSocialApiServiceProvider =
                ScopedProvider.create(
                    SocialModule_ProvideBrideniaSocialApiServiceFactory.create(
                        socialModule,
                        CommonConfigComponentImpl.this.provideBrideniaConfigProvider,
                        ApiComponentImpl.this.provideRetrofitBuilderProvider));
            this.provideSocialRequestProvider =
                SocialModule_ProvideSocialRequestFactory.create(
                    socialModule, provideBrideniaSocialApiServiceProvider);
          }

          @Override
          public SocialRequest socialRequest() {
            return provideSocialRequestProvider.get();
          }
        }

        /**
         * Author feature with two request kinds, single author and all authors, over one API.
         */
        private final class AuthorComponentImpl implements AuthorComponent {
          private final AuthorModule authorModule;

          private Provider<BrideniaAuthorApi> provideBrideniaAuthorApiServiceProvider;

          private Provider<AuthorRequest> provideAuthorRequestProvider;

          private Provider<AllAuthorRequest> provideAllAuthorRequestProvider;

          private AuthorComponentImpl(AuthorModule authorModule) {
            if (authorModule == null) {
              throw new NullPointerException();
            }
            this.authorModule = authorModule;

            initialize();
          }

          private void initialize() {

            // Must be assigned before the two request providers, which capture this field when
            // they are created.
            this.provideBrideniaAuthorApiServiceProvider =
                ScopedProvider.create(
                    AuthorModule_ProvideBrideniaAuthorApiServiceFactory.create(
                        authorModule,
                        CommonConfigComponentImpl.this.provideBrideniaConfigProvider,
                        ApiComponentImpl.this.provideRetrofitBuilderProvider));
            // Both request types share the one scoped BrideniaAuthorApi but are created fresh on
            // each call.
            this.provideAuthorRequestProvider =
                AuthorModule_ProvideAuthorRequestFactory.create(
                    authorModule, provideBrideniaAuthorApiServiceProvider);
            this.provideAllAuthorRequestProvider =
                AuthorModule_ProvideAllAuthorRequestFactory.create(
                    authorModule, provideBrideniaAuthorApiServiceProvider);
          }

          @Override
          public AuthorRequest authorRequest() {
            return provideAuthorRequestProvider.get();
          }

          @Override
          public AllAuthorRequest allAuthorRequest() {
            return provideAllAuthorRequestProvider.get();
          }
        }

        /**
         * Login feature: a scoped form-login API feeding LoginCalls.
         */
        private final class LoginApiComponentImpl implements LoginApiComponent {
          private final LoginApiModule loginApiModule;

          private Provider<BrideniaFormLoginApi> provideBrideniaFormLoginApiProvider;

          private Provider<LoginCalls> provideLoginCallsProvider;

          private LoginApiComponentImpl(LoginApiModule loginApiModule) {
            if (loginApiModule == null) {
              throw new NullPointerException();
            }
            this.loginApiModule = loginApiModule;

            initialize();
          }

          private void initialize() {

            this.provideBrideniaFormLoginApiProvider =
                ScopedProvider.create(
                    LoginApiModule_ProvideBrideniaFormLoginApiFactory.create(
                        loginApiModule,
                        CommonConfigComponentImpl.this.provideBrideniaConfigProvider,
                        ApiComponentImpl.this.provideRetrofitBuilderProvider));
            // Left unwrapped, so each loginCalls() asks the factory again, while the form-login
            // API beneath it stays single per child.
            this.provideLoginCallsProvider =
                LoginApiModule_ProvideLoginCallsFactory.create(
                    loginApiModule, provideBrideniaFormLoginApiProvider);
          }

          @Override
          public LoginCalls loginCalls() {
            return provideLoginCallsProvider.get();
          }
        }

        /**
         * Collection feature with two independent chains, story collections and plain collections,
         * each with its own scoped API built from the same config and Retrofit builder.
         */
        private final class CollectionComponentImpl implements CollectionComponent {
          private final CollectionModule collectionModule;

          private Provider<BrideniaStoryCollectionApi> provideBrideniaStoryCollectionApiServiceProvider;

          private Provider<StoryCollectionCalls> provideStoryCollectionCallsProvider;

          private Provider<BrideniaCollectionApi> provideBrideniaCollectionApiServiceProvider;

          private Provider<CollectionRequest> provideCollectionRequestProvider;

          private CollectionComponentImpl(CollectionModule collectionModule) {
            if (collectionModule == null) {
              throw new NullPointerException();
            }
            this.collectionModule = collectionModule;

            initialize();
          }

          private void initialize() {

            this.provideBrideniaStoryCollectionApiServiceProvider =
                ScopedProvider.create(
                    CollectionModule_ProvideBrideniaStoryCollectionApiServiceFactory.create(
                        collectionModule,
                        CommonConfigComponentImpl.this.provideBrideniaConfigProvider,
                        ApiComponentImpl.this.provideRetrofitBuilderProvider));
            // Assigned right after its API because it captures that field. The second chain below
            // has no tie to this one.
            this.provideStoryCollectionCallsProvider =
                CollectionModule_ProvideStoryCollectionCallsFactory.create(
                    collectionModule, provideBrideniaStoryCollectionApiServiceProvider);
            this.provideBrideniaCollectionApiServiceProvider =
                ScopedProvider.create(
                    CollectionModule_ProvideBrideniaCollectionApiServiceFactory.create(
                        collectionModule,
                        CommonConfigComponentImpl.this.provideBrideniaConfigProvider,
                        ApiComponentImpl.this.provideRetrofitBuilderProvider));
            this.provideCollectionRequestProvider =
                CollectionModule_ProvideCollectionRequestFactory.create(
                    collectionModule, provideBrideniaCollectionApiServiceProvider);
          }

          @Override
          public StoryCollectionCalls storyCollectionCalls() {
            return provideStoryCollectionCallsProvider.get();
          }

          @Override
          public CollectionRequest collectionRequest() {
            return provideCollectionRequestProvider.get();
          }
        }

        /**
         * Bulk feature: one scoped bulk API and a request provider over it.
         */
        private final class BulkComponentImpl implements BulkComponent {
          private final BulkModule bulkModule;

          private Provider<BrideniaBulkApi> provideBrideniaBulkApiServiceProvider;

          private Provider<BulkRequest> provideBulkRequestProvider;

          private BulkComponentImpl(BulkModule bulkModule) {
            if (bulkModule == null) {
              throw new NullPointerException();
            }
            this.bulkModule = bulkModule;

            initialize();
          }

          private void initialize() {

            this.provideBrideniaBulkApiServiceProvider =
                ScopedProvider.create(
                    BulkModule_ProvideBrideniaBulkApiServiceFactory.create(
                        bulkModule,
                        CommonConfigComponentImpl.this.provideBrideniaConfigProvider,
                        ApiComponentImpl.this.provideRetrofitBuilderProvider));
            this.provideBulkRequestProvider =
                BulkModule_ProvideBulkRequestFactory.create(
                    bulkModule, provideBrideniaBulkApiServiceProvider);
          }

          @Override
          public BulkRequest bulkRequest() {
            return provideBulkRequestProvider.get();
          }
        }

        /**
         * Entities feature backed by EntitiesModule. Wrapping the API here is what makes that
         * module's per-config API single per child.
         */
        private final class EntitiesComponentImpl implements EntitiesComponent {
          private final EntitiesModule entitiesModule;

          private Provider<BrideniaEntitiesApi> provideBrideniaEntitiesApiProvider;

          private Provider<EntityCalls> provideEntityCallsProvider;

          private EntitiesComponentImpl(EntitiesModule entitiesModule) {
            if (entitiesModule == null) {
              throw new NullPointerException();
            }
            this.entitiesModule = entitiesModule;

            initialize();
          }

          private void initialize() {

            // Built by pointing the shared Retrofit builder at the config's base URL, as
            // EntitiesModule shows.
            this.provideBrideniaEntitiesApiProvider =
                ScopedProvider.create(
                    EntitiesModule_ProvideBrideniaEntitiesApiFactory.create(
                        entitiesModule,
                        CommonConfigComponentImpl.this.provideBrideniaConfigProvider,
                        ApiComponentImpl.this.provideRetrofitBuilderProvider));
            // No scope wrapper, matching EntitiesModule's unscoped provideEntityCalls, so each
            // entityCalls() goes back to the factory.
            this.provideEntityCallsProvider =
                EntitiesModule_ProvideEntityCallsFactory.create(
                    entitiesModule, provideBrideniaEntitiesApiProvider);
          }

          @Override
          public EntityCalls entityCalls() {
            return provideEntityCallsProvider.get();
          }
        }
      }
    }
  }

  /**
   * File layer: needs only the Application, not any config, cache or network piece.
   */
  private final class FileComponentImpl implements FileComponent {
    private final FileModule fileModule;

    private Provider<JsonFilePersistenceManager> getJsonFilePersistenceManagerProvider;

    private FileComponentImpl(FileModule fileModule) {
      if (fileModule == null) {
        throw new NullPointerException();
      }
      this.fileModule = fileModule;

      initialize();
    }

    private void initialize() {

      // Scoped, so there is one JsonFilePersistenceManager per file child, built from the root's
      // single Application.
      this.getJsonFilePersistenceManagerProvider =
          ScopedProvider.create(
              FileModule_GetJsonFilePersistenceManagerFactory.create(
                  fileModule, DaggerSdkComponent.this.provideApplicationProvider));
    }

    @Override
    public JsonFilePersistenceManager getJsonFilePersistenceManager() {
      return getJsonFilePersistenceManagerProvider.get();
    }
  }

  /**
   * Root entry point: sdkModule(...) must be called before build(), since it is the only required
   * input.
   */
  public static final class Builder {
    private SdkModule sdkModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when sdkModule was never set, so every root component has its
     * module.
     */
    public SdkComponent build() {
      if (sdkModule == null) {
        throw new IllegalStateException("sdkModule must be set");
      }
      return new DaggerSdkComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException and returns this for chaining. A later call
     * replaces the earlier module.
     */
    public Builder sdkModule(SdkModule sdkModule) {
      if (sdkModule == null) {
        throw new NullPointerException("sdkModule");
      }
      this.sdkModule = sdkModule;
      return this;
    }
  }
}
