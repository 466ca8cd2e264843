/*
 * Prepares every Robolectric test: start runs the AppServer on the API URL's port with a seed
 * file, records the user id in the user cache preferences, connects the IM client and delivers the
 * seed's messages. start must run before any screen is built, since screens read the signed-in id
 * and the delivered messages. await, host and views are helpers the tests use afterwards to drive
 * the main looper, attach a fragment to a bare activity and search view trees.
 */
package com.torvolia.catim;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import appserver.AppServer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The world around the app: the server stand-in and its seed, the user signed in as sign-in would,
 * the seed's IM messages delivered, and media info for MediaPlayer.
 */
public class Host {
    public static void start(String seed, String userId) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The port comes from the app's own api_base_url string resource, so the app's requests
        // reach this server with no change to the URL.
        AppServer.start(Uri.parse(context.getString(R.string.api_base_url)).getPort(), seed);
        // commit, unlike apply, writes synchronously, so the id is in place before any screen
        // reads it.
        context.getSharedPreferences("user_cache", Context.MODE_PRIVATE).edit().putString("user_id", userId).commit();
        RongIMClient.getInstance().connect(userId);
        Gson gson = new Gson();
        // The seed file is read again here for its messages array; each entry needs targetId,
        // type, from, content and kind.
        for (JsonElement element : gson.fromJson(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8),
                JsonObject.class).getAsJsonArray("messages")) {
            JsonObject message = element.getAsJsonObject();
            // kind is a class name relative to com.torvolia.catim and content is decoded by Gson
            // into that class, which must be a MessageContent; a type that matches no
            // ConversationType constant makes valueOf throw.
            RongIMClient.getInstance().deliver(new Message(message.get("targetId").getAsString(),
                    Conversation.ConversationType.valueOf(message.get("type").getAsString()), message.get("from").getAsString(),
                    (MessageContent) gson.fromJson(message.get("content"), Class.forName("com.torvolia.catim." + message.get("kind").getAsString()))));
        }
        // The default view model factory keeps the first Application it is given; each test has its own.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        // Every data source gets an empty MediaInfo, so any media the app plays during a test has
        // media info.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Runs the main looper and its clock until the condition holds.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The ten-second limit is wall-clock time; each round sleeps 20 ms so background threads
        // such as network calls can progress, then advances the looper clock 100 ms to run posted
        // and delayed work.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static FragmentActivity host(Fragment fragment, Bundle arguments) {
        // setup takes the bare activity through create, start and resume before the fragment is
        // added.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment.setArguments(arguments);
        // commitNow adds the fragment synchronously, so its view exists when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth-first in child order with the root first, so list positions in the tests follow
        // layout order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
