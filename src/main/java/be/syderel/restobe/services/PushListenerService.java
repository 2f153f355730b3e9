/*
 * Handles Firebase Cloud Messaging events. A new device token is registered as an Amazon SNS
 * platform endpoint and subscribed to a topic. Incoming messages that carry a "message" data entry
 * are shown as a local notification titled with the app name. Registration runs every time
 * Firebase issues a token, and a failure is only logged, so the device stays unregistered until a
 * later token triggers it again.
 */
package be.syderel.restobe.services;

import android.util.Log;

import be.syderel.restobe.R;
import be.syderel.restobe.utils.Constants;
import be.syderel.restobe.utils.Notifications;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.SubscribeRequest;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushListenerService extends FirebaseMessagingService {

    public static final String TAG = PushListenerService.class.getSimpleName();

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        setupAWSEndPoint(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        // Messages without a "message" key in their data payload produce no notification.
        if (message != null && message.getData() != null && message.getData().containsKey("message")) {
            String text = message.getData().get("message");

            // Construct and Show notification
            Notifications.showNotification(this, getResources().getString(R.string.app_name), text);
        }
    }

    private void setupAWSEndPoint(String token) {
        // Create a new AmazonSNSClient to talk to SNS
        AmazonSNSClient sns = new AmazonSNSClient(new CognitoCachingCredentialsProvider(
                getApplicationContext(),
                "YOUR_COGNITO_IDENTITY_POOL_ID",
                Regions.EU_WEST_1));
        // Sets the client region to the same region given to the Cognito credentials provider.
        sns.setRegion(Region.getRegion(Regions.EU_WEST_1));

        CreatePlatformEndpointResult result;
        try {
            result = sns.createPlatformEndpoint(new CreatePlatformEndpointRequest()
                    .withPlatformApplicationArn("YOUR_PLATFORM_APPLICATION_ARN")
                    .withToken(token)); //device token

            // Subscribes the endpoint ARN that SNS just returned to the topic, using the protocol
            // from Constants. Subscription therefore happens only if endpoint creation succeeded.
            sns.subscribe(new SubscribeRequest("YOUR_SNS_TOPIC_ARN", Constants.AWS.PROTOCOL, result.getEndpointArn()));
        } catch (Exception e) {
            // Only the message text is logged, and the exception is not rethrown.
            Log.e(TAG, "Exception message: " + e.getMessage());
        }
    }
}
