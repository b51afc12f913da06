/*
 * Checks that a message's read mark reaches StandIn's record by two paths. One is opening
 * LandingActivity with a link that holds messageid. The other is PushReadWorker followed by the
 * repository's retry. A session is the StandIn.signIn token stored as the access token in
 * EncryptedAppPreferences, and without one the first mark is refused. Completion happens on other
 * threads, so each check polls with ToastPushTest.await.
 */
package com.welnetra.application.notification;

import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.pridalio.android.push.ToastPushTest;
import com.welnetra.application.AppApplication;
import com.welnetra.application.preferences.EncryptedAppPreferences;
import com.welnetra.view.landing.LandingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;

import io.reactivex.observers.TestObserver;
import stubs.StandIn;

/** Marking a pushed message read: from the notification's landing link, and again after a failure. */
@RunWith(RobolectricTestRunner.class)
public class PushReadWorkerTest {
    /**
     * The cast holds for the application Robolectric builds here. The test needs its workerFactory
     * both to make the worker and to pass into the parameters.
     */
    private final AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandIn.reset();
    }

    @Test
    public void theLandingLinkOfAMessageMarksItRead() {
        // Signing in first means the mark is sent with a session.
        EncryptedAppPreferences.getInstance().setAccessToken(StandIn.signIn("buyer-1", 1));
        long id = StandIn.newMessage("buyer-1");

        // The link has the same shape as a notification's click action, with the new message's id
        // as messageid.
        Robolectric.buildActivity(LandingActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("fashiongoapp://webview?url=https%3A%2F%2Fexample.com&messageid=" + id))).setup();

        ToastPushTest.await(() -> StandIn.readMarks().contains(id));
    }

    @Test
    public void aReadMarkThatFailedIsSentAgainByTheRetry() {
        long id = StandIn.newMessage("buyer-2");
        // The input Data holds only ARG_MESSAGE_ID. The app's workerFactory builds the worker, so
        // it gets the same dependencies it would get under WorkManager.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), new Data.Builder().putLong("ARG_MESSAGE_ID", id).build(),
                Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 1, 0, Executors.newSingleThreadExecutor(),
                null, app.workerFactory, null, null);
        PushReadWorker worker = (PushReadWorker) app.workerFactory.createWorker(app, PushReadWorker.class.getName(), params);

        TestObserver<?> signedOut = worker.createWork().test();   // no session: the app API refuses the mark
        // Waits for the single value the work emits. At that point the id must not be marked.
        ToastPushTest.await(() -> signedOut.valueCount() == 1);
        assertFalse(StandIn.readMarks().contains(id));

        // Signs in and then asks the repository to retry. The earlier refused mark must now
        // arrive, so the failure must have been kept as pending.
        EncryptedAppPreferences.getInstance().setAccessToken(StandIn.signIn("buyer-2", 1));
        worker.useCase.pushRepository.retryPendingReadMarks().test();
        ToastPushTest.await(() -> StandIn.readMarks().contains(id));
    }
}
