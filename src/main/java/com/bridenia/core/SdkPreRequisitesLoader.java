/*
 * Loads the publisher config and the installation details in parallel and reports one combined
 * status to every registered StatusEvent listener. The constructor reports CONNECTING and wires
 * two pipelines, each fed by a PublishSubject, and load then pushes one timestamp into both
 * subjects. The publisher side tries disk first and falls back to the network, and when disk
 * succeeds it also refreshes from the network in the background. The installation side loads its
 * details from disk, or generates and persists new ones. zip pairs the two Boolean results, and
 * the main-thread observer sends CONNECTED only when both are true, otherwise DISCONNECTED.
 */
package com.bridenia.core;

import com.bridenia.core.data.PublisherConfig;
import com.bridenia.core.logger.GenericLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class SdkPreRequisitesLoader {
    private final BrideniaSdk sdk;
    private final GenericLogger logger = new GenericLogger("SdkPreRequisitesLoader.class");
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Publish subjects do not replay, so doSubscriptions must run before load emits; the
     * constructor keeps that order.
     */
    private PublishSubject<String> publisherConfigSubject = PublishSubject.create();
    private PublishSubject<String> installationDetailsSubject = PublishSubject.create();

    /**
     * Set by load. When true, a publisher config fetched from the network is copied into memory
     * but not written to disk.
     */
    private boolean temporaryLoad = false;

    /**
     * It manages the retrieval and validation of pre requisites.
     * Pre requisites include installation details and publisher config.
     *
     * @param sdk - BrideniaSdk instance
     */
    SdkPreRequisitesLoader(final BrideniaSdk sdk) {
        this.sdk = sdk;
        // Sent on the constructing thread, before any subscription exists.
        notifyStatus(Bridenia.CONNECTING);
        doSubscriptions();
    }

    private void doSubscriptions() {
        // Each emitted timestamp is only logged and does not change what is loaded.
        Observable<Boolean> publisherConfigObservable = publisherConfigSubject
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String timeStamp) {
                        logger.d(timeStamp + " Publisher");
                    }
                })
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String timeStamp) {
                        // The disk read runs on the io scheduler and emits true only if the JSON
                        // file loaded into the held PublisherConfig.
                        return observableForPublisherConfigDiskLoad()
                                .subscribeOn(Schedulers.io());
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Throwable throwable) {
                        // A disk-read error is treated like an empty disk, with false flowing on
                        // to the network step. It also replaces the upstream, so later subject
                        // emissions are not seen on this side.
                        logger.e(throwable, "Publisher config load failed");
                        return Observable.just(false);
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean isLoaded) {
                        logger.d(isLoaded + " Publisher Network");
                        // With a cached file this side emits true without waiting for the network,
                        // so CONNECTED can be reported from disk data alone.
                        if (!isLoaded) {
                            // Nothing on disk, wait for the network load
                            return observableForPublisherConfigNetworkLoad()
                                    .subscribeOn(Schedulers.io());
                        } else {
                            // Load data from the network and update disk cache in the background
                            loadPublisherConfigInBackground();
                            return Observable.just(true);
                        }
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Throwable throwable) {
                        // Catches errors from the network step, so an error on this side reaches
                        // zip as false rather than as onError.
                        logger.e(throwable, "Publisher config load failed");
                        return Observable.just(false);
                    }
                });

        // Has the same shape as the publisher pipeline, but a failed disk load leads to generating
        // new details instead of a network call.
        Observable<Boolean> installationDetailsObservable = installationDetailsSubject
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String timeStamp) {
                        logger.d("Request to load installation details");
                    }
                })
                .flatMap(new Func1<String, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(String timeStamp) {
                        return observableForInstallationDetailsDiskLoad()
                                .subscribeOn(Schedulers.io());
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Throwable throwable) {
                        logger.e(throwable, "Installation details disk load failed");
                        return Observable.just(false);
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean isLoaded) {
                        if (isLoaded) {
                            logger.d("Installation details disk load succeeded");
                            return Observable.just(true);
                        } else {
                            // Generation is not given its own scheduler, so it runs on the io
                            // thread that delivered the disk result.
                            logger.d("Installation details disk load failed, generating a new one");
                            // Generate new installation details
                            return observableForInstallationDetailsGeneration();
                        }
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Throwable throwable) {
                        // Errors from generation also end as false.
                        logger.e(throwable, "Installation details disk load failed");
                        return Observable.just(false);
                    }
                });

        // zip emits one pair per load call, because load pushes one item into each subject. For
        // example, publisher true with installation false gives false and thus DISCONNECTED.
        Observable.zip(publisherConfigObservable, installationDetailsObservable, new Func2<Boolean, Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean isPublisherConfigLoaded, Boolean isInstallationDetailsLoaded) {
                return isPublisherConfigLoaded && isInstallationDetailsLoaded;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                        logger.d("Completed");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Reached only by errors that were not turned into false upstream;
                        // listeners then get DISCONNECTED followed by onFailed.
                        logger.e(throwable, throwable.getMessage());
                        notifyStatusFailed(throwable);
                    }

                    @Override
                    public void onNext(Boolean isLoaded) {
                        logger.d("onNext publisher and installation");
                        // Runs on the Android main thread because of observeOn, so listeners
                        // receive CONNECTED or DISCONNECTED there.
                        if (isLoaded)
                            notifyStatus(Bridenia.CONNECTED);
                        else
                            notifyStatus(Bridenia.DISCONNECTED);
                    }
                });
    }

    private void loadPublisherConfigInBackground() {
        // The subscription is not kept, and its result does not change the status already
        // reported. The network observable turns errors into false, so no error callback is
        // needed.
        observableForPublisherConfigNetworkLoad()
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isRefreshed) {
                        logger.d("Background network refresh succeeded");
                    }
                });
    }


    /**
     * Calls generate first, whose result is ignored, so the ads delegate is set; the saved details
     * then read over its values into the shared instance. It persists only when checkVersionUpdate
     * reports true. A failed persist turns the result false.
     */
    private Observable<Boolean> observableForInstallationDetailsDiskLoad() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                sdk.commonConfigComponent().getInstallationDetails().generate(Bridenia.config().context(), sdk.config().googleAdsDelegate());
                // load fills the shared InstallationDetails instance in place, and its Boolean is
                // the only signal that the saved file was read.
                boolean isLoaded = sdk.jsonFilePersistenceManager().load(sdk.commonConfigComponent().getInstallationDetails());
                logger.d(isLoaded + " INSTALLATION DISK LOAD");
                if (!isLoaded) {
                    logger.d("Json disk load failed for installation details");
                } else {
                   if( sdk.commonConfigComponent().getInstallationDetails().checkVersionUpdate(sdk.config().context())){
                       isLoaded = sdk.jsonFilePersistenceManager().persist(sdk.commonConfigComponent().getInstallationDetails());
                       if (!isLoaded) {
                           logger.d("Json disk persistence failed for installation details");
                       }
                   }
                }
                // For example, load true with checkVersionUpdate false gives true without writing.
                // Load true, update true and persist false gives false, which sends this side into
                // generation.
                return Observable.just(isLoaded);
            }
        });
    }

    private Observable<Boolean> observableForInstallationDetailsGeneration(){
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // The result of generate is only logged. persist runs either way, and its Boolean
                // alone decides this side's outcome.
                boolean isGenerated = sdk.commonConfigComponent().getInstallationDetails().generate(Bridenia.config().context(),
                        sdk.config().googleAdsDelegate());
                logger.d(isGenerated + " INSTALLATION");
                if (isGenerated)
                    logger.d("new installation file generated");
                else
                    logger.d("new installation file generation failed");

                boolean isPersisted = sdk.jsonFilePersistenceManager().persist(sdk.commonConfigComponent().getInstallationDetails());
                if (!isPersisted) {
                    logger.d("Json disk persistence failed for installation details during generation");
                } else {
                    logger.d("Json disk persistence succeeded for installation details after generation");
                }
                return Observable.just(isPersisted);
            }
        });
    }
    private Observable<Boolean> observableForPublisherConfigDiskLoad() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // Loads into the object from getPublisherConfig, which BrideniaSdk.publisherConfig
                // also reads.
                return Observable.just(sdk.jsonFilePersistenceManager()
                        .load(sdk.apiComponent().getPublisherConfig()));
            }
        });
    }

    private Observable<Boolean> observableForPublisherConfigNetworkLoad() {
        return sdk.apiComponent().getBrideniaConfigApi()
                .getPublisherConfigRx()
                .flatMap(new Func1<PublisherConfig, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(PublisherConfig publisherConfig) {
                        // A null response body maps to false instead of an error.
                        if (publisherConfig != null) {
                            logger.d("Publisher config network load succeeded");
                            // The fetched object is passed to copyFrom on the held instance rather
                            // than replacing that instance.
                            sdk.apiComponent().getPublisherConfig().copyFrom(publisherConfig);
                            // Skipped when load was called with temporaryLoad true, which leaves
                            // the disk copy untouched.
                            if(!temporaryLoad){
                                sdk.jsonFilePersistenceManager().persist(sdk.apiComponent().getPublisherConfig());
                                temporaryLoad=false;
                            }
                            return  Observable.just(true);
                        } else {
                            logger.d("Publisher config network load failed");
                            return Observable.just(false);
                        }
                    }
                }).onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                    @Override
                    public Observable<? extends Boolean> call(Throwable throwable) {
                        // Network errors become false, so the caller ends in DISCONNECTED instead
                        // of an error.
                        logger.e(throwable, "Publisher config load failed");
                        return Observable.just(false);
                    }
                });
    }

    /**
     * Each call triggers one full run of both pipelines and one zipped status. The timestamp is
     * the current time in milliseconds, as text.
     */
    void load(boolean temporaryLoad) {
        // Stored before emitting, so the network step sees this call's value.
        this.temporaryLoad=temporaryLoad;
        logger.d("Load pre requisites");
        String timeStamp = String.valueOf(System.currentTimeMillis());
        publisherConfigSubject.onNext(timeStamp);
        installationDetailsSubject.onNext(timeStamp);
    }

    /**
     * Notifies the StatusEvent.onStatusChanged
     *
     * @param status the status code
     */
    void notifyStatus(int status) {
        // Calls each subscriber in turn on the calling thread, including BrideniaSdk.
        for (Bridenia.StatusEvent statusEvent : EventBus.getInstance().subscriptions(Bridenia.StatusEvent.class))
            statusEvent.onStatusChanged(status);
    }

    /**
     * Notifies the StatusEvent.onFailed
     *
     * @param cause     the throwable that caused the failure
     */
    void notifyStatusFailed(Throwable cause) {
        // Each listener gets DISCONNECTED before onFailed, so BrideniaSdk's status is already
        // reset when its onFailed runs.
        for (Bridenia.StatusEvent statusEvent : EventBus.getInstance().subscriptions(Bridenia.StatusEvent.class)) {
            statusEvent.onStatusChanged(Bridenia.DISCONNECTED);
            statusEvent.onFailed(cause);
        }
    }

}
