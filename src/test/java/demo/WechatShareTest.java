/*
 * Checks a WeChat share from the script. LayaApp.share with a mini-program JSON must open WeChat
 * with a share command and a transaction starting with "miniProgram". WeChat's success answer must
 * then reach the script as one CallBackToJS line. It reuses WechatLoginTest's launch and answer
 * helpers.
 */
package demo;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WechatShareTest {
    @Test
    public void shareSendsAMiniProgramAndWechatsAnswerReachesTheScript() {
        MainActivity activity = WechatLoginTest.launchWithWechatInstalled();
        LayaApp.share("wechat", "{\"link\":\"https://game.example\",\"origin_id\":\"gh_1\",\"share_param\":\"?a=1\",\"title\":\"t\",\"imgsrc\":\"\"}");
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getPackage());
        // 2 is COMMAND_SENDMESSAGE_TO_WX in the stub.
        assertEquals(2, request.getIntExtra("wx_command_type", 0));
        String transaction = request.getStringExtra("wx_transaction");
        assertTrue(transaction.startsWith("miniProgram"));

        // The answer echoes the request's transaction, as WeChat would. The stub copies
        // wx_transaction into the response, so the expected callback line can be built from the
        // value read above.
        assertTrue(WechatLoginTest.wechatAnswers(new Intent().putExtra("wx_command_type", 2).putExtra("wx_err_code", 0)
                .putExtra("wx_transaction", transaction)));
        assertEquals(Arrays.asList("CallBackToJS LayaApp.share {\"errCode\":0,\"transaction\":\"" + transaction + "\"}"),
                AppHost.script());
    }
}
