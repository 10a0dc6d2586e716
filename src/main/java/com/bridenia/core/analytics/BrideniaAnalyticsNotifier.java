package com.bridenia.core.analytics;

import com.bridenia.core.analytics.models.Event;
import com.bridenia.core.analytics.models.PostableEvent;
import com.bridenia.core.data.InstallationDetails;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class BrideniaAnalyticsNotifier implements IBrideniaAnalyticsNotifier {

  /**
   * Both executors are static single threads. All instances share one thread for processing and
   * one for logging responses.
   */
  private static final Executor EXECUTOR_SCHEDULER = Executors.newSingleThreadExecutor();
  private static final Executor EXECUTOR_OBSERVER = Executors.newSingleThreadExecutor();

  private BrideniaAnalyticsApiService mAnalyticsApiService;

  private PublishSubject<Event> mEventsSubject = PublishSubject.create();
  private final Observable<Response<Void>> mObservable;

  /**
   * Volatile so the flag written in concatMap is seen on later events. Negotiation runs at most
   * once per instance.
   */
  private volatile boolean isDeviceIdNegotiationDone = false;

  public BrideniaAnalyticsNotifier(final InstallationDetails installationDetails) {

    // Every event is posted, one after another, in the order it was posted here. The buffer
    // holds the events that come while the scheduler thread is still posting earlier ones.
    mObservable = mEventsSubject
        .onBackpressureBuffer()
        .observeOn(Schedulers.from(EXECUTOR_SCHEDULER))
        .doOnError(new Action1<Throwable>() {
          @Override
          public void call(Throwable e) {
            Timber.e(e, "Error posting Event");
          }
        })
        .concatMap(new Func1<Event, Observable<Response<Void>>>() {
          @Override
          public Observable<Response<Void>> call(final Event event) {
            if (!isDeviceIdNegotiationDone) {
              Timber.d("Doing device id negotiation");

              // The flag is set before renegotiating, so a false result is not retried for later
              // events.
              isDeviceIdNegotiationDone = true;

              if (installationDetails.renegotiateDeviceId()) {
                Timber.d("Device id changed");
                // Only the event being processed here gets the new id.
                event.mDeviceTrackerId = installationDetails.deviceId();
              }
            }

            if (event.isKnownType()) {
              PostableEvent postableEvent = PostableEvent.fromEvent(event);
              Timber.d("Posting analytics event %s", postableEvent.toString());
              // buildService must have been called before the first event arrives, since this
              // dereferences the service.
              return mAnalyticsApiService.notifyEvent(postableEvent)
                  .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                      Timber.e(e, "Encountered error posting event %s", event.toString());
                    }
                  }).onErrorResumeNext(Observable.<Response<Void>>empty());
            } else {
              Timber.i("Unidentified event type, ignore %s", event.toString());
              return Observable.<Response<Void>>empty();
            }
          }
        })
        .doOnError(new Action1<Throwable>() {
          @Override
          public void call(Throwable e) {
            Timber.e(e, "Error posting Event");
          }
        });

    // The subscription is made here, on the constructor's thread, so an event posted as soon as
    // the constructor returns is not lost: a PublishSubject drops events sent before anything
    // subscribes.
    mObservable.observeOn(Schedulers.from(EXECUTOR_OBSERVER))
        .onBackpressureBuffer()
        .subscribe(new Action1<Response<Void>>() {
          @Override
          public void call(Response<Void> voidResponse) {
            Timber.d("Response Status-%d", voidResponse.code());
          }
        });
  }

  @Override
  public void postEvent(Event event) {
    // Hands the event to the subject. Posting continues on the scheduler thread.
    mEventsSubject.onNext(event);
  }

  @Override
  public void buildService(BrideniaAnalyticsApiService analyticsApiService) {
    this.mAnalyticsApiService = analyticsApiService;
  }

}
