package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stub.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class PublicHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() throws Exception {
        BackendStub.start();
    }

    @Test
    public void base64EncodesDecodesAndRejectsBadText() {
        assertEquals("TWFu", Base64.encode("Man".getBytes()));
        assertEquals("TWE=", Base64.encode("Ma".getBytes()));
        assertEquals("+/8=", Base64.encode(new byte[] {(byte) 0xfb, (byte) 0xff}));
        assertArrayEquals(new byte[] {(byte) 0xfb, (byte) 0xff, 'M'}, Base64.decode("+/9N"));
        assertArrayEquals("M".getBytes(), Base64.decode("TQ\n=="));
        assertNull(Base64.decode("TWF"));
        assertNull(Base64.decode("TW!u"));
        assertNull(Base64.decode("TR=="));
    }

    @Test
    public void md5OfTextAndFileAndNullForAMissingFile() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Helper.md5String("abc"));
        byte[] content = new byte[5000];
        Arrays.fill(content, (byte) 0xa7);
        File file = File.createTempFile("md5", ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(content);
        assertEquals(String.format("%032x", new BigInteger(1, digest)), Md5Helper.md5File(file));
        assertTrue(file.delete());
        assertNull(Md5Helper.md5File(file));
    }

    @Test
    public void rsaSignatureVerifiesWithThePublicKeyAndABadKeyGivesNull() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String signed = RsaSigner.sign("amount=10&user=13800000000", Base64.encode(pair.getPrivate().getEncoded()));
        Signature verifier = Signature.getInstance("SHA1WithRSA");
        verifier.initVerify(pair.getPublic());
        verifier.update("amount=10&user=13800000000".getBytes("UTF-8"));
        assertTrue(verifier.verify(Base64.decode(signed)));
        assertNull(RsaSigner.sign("x", "bm90IGEga2V5"));
    }

    @Test
    public void jsonRequestsAnswerTheirListenerOnlyForResultZero() {
        final List<String> answers = new ArrayList<String>();
        DataJsonListener data = (code, json) -> answers.add("data " + code + json.contains("\"ah\""));
        TaskJsonListener task = (code, json) -> answers.add("task " + code + json.contains("\"ah\""));
        DataJsonRequest.request(context, BackendStub.BASE + "sys/ads", data);
        TaskJsonRequest.request(context, BackendStub.BASE + "sys/ads", task);
        DataJsonRequest.request(context, BackendStub.BASE + "balance/", data);
        TaskJsonRequest.request(context, BackendStub.BASE + "balance/", task);
        assertEquals("[data 0true, task 0true]", answers.toString());
    }

    @Test
    public void balanceIsRequestedOnAWorkerThreadForTheSignedInUserOnly() throws Exception {
        final String[] answer = new String[1];
        final Thread[] thread = new Thread[1];
        final CountDownLatch done = new CountDownLatch(1);
        BalanceCallback callback = (result, content) -> {
            answer[0] = result + content;
            thread[0] = Thread.currentThread();
            done.countDown();
        };
        BalanceRequester.requestBalance(context, callback);
        assertFalse(done.await(1, TimeUnit.SECONDS));

        UserSession.getInstance().setSession("13800000000", BackendStub.signIn("13800000000"));
        BalanceRequester.requestBalance(context, callback);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(answer[0], answer[0].startsWith("0") && answer[0].contains("25.60"));
        assertNotSame(Thread.currentThread(), thread[0]);
    }

    @Test
    public void cancellingTheProgressDialogClosesTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialog dialog = ProgressDialogHelper.show(activity, "title", "wait", true, true);
        assertTrue(dialog.isShowing());
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
