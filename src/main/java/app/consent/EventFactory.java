/*
 * Builds analytics events and their parameter sets, and turns a list of event strings into one
 * JSON batch. The parameter builders check identifiers against the patterns below and return null,
 * not partial parameters, when the product id fails. Screen events take their "screen" value from
 * ValueUtils.screenPath, and filterScreen decides which screen numbers get through. The static
 * block at the end runs once, when the class loads, and records the UTF-8 size of a batch with no
 * events so that callers can budget the size of a batch.
 */
package app.consent;

import app.analytics.AnalyticsEvent;
import app.dispatch3.ValueUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public abstract class EventFactory {

    public static final Pattern PRODUCT_ID_PATTERN = Pattern.compile("[A-Za-z0-9._-]{1,100}");
    public static final Pattern BASE_PLAN_ID_PATTERN = Pattern.compile("[a-z0-9][a-z0-9-]{0,62}");
    public static final Pattern LANGUAGE_TAG_PATTERN = Pattern.compile("[a-z]{2,3}(?:-[a-z0-9]{2,8}){0,2}");
    public static final Pattern NAME_TOKEN_PATTERN = Pattern.compile("[A-Za-z][A-Za-z0-9_+/-]{0,63}");
    public static final Pattern NUMERIC_ID_PATTERN = Pattern.compile("[0-9]{1,20}");

    // UTF-8 size of a batch without events, less two bytes.
    public static final int EMPTY_BATCH_SIZE;

    /**
     * Clamps in long arithmetic before narrowing to int, so a value far outside the int range
     * never wraps. For example, clamp(0, 10, 5000000000L) gives 10. If min is greater than max,
     * the result is min, because Math.max is applied last.
     */
    public static int clamp(int min, int max, long value) {
        return (int) Math.max(min, Math.min(max, value));
    }

    /**
     * Each element of events is cast to String, so any other element type throws
     * ClassCastException. Keys are written in the order they are put, because EventParams keeps
     * insertion order. The event strings and the context are wrapped in JsonString, while batchId
     * goes in as a plain String.
     */
    public static String buildBatch(String batchId, long sentAt, String context, List events) {
        int version = 1;
        ArrayList arrayList = new ArrayList(events.size());
        for (String event : (List<String>) events) {
            arrayList.add(new JsonString(event));
        }
        EventParams eventParams = new EventParams();
        // Both version fields come from the same local value, so they always match in the output.
        eventParams.put(Integer.valueOf(version), "schema_version");
        eventParams.put(Integer.valueOf(version), "taxonomy_version");
        eventParams.put(batchId, "batch_id");
        // sentAt is not written raw; it goes in as the text that JsonUtil.formatTime produces.
        eventParams.put(JsonUtil.formatTime(sentAt), "sent_at");
        eventParams.put(new JsonString(context), "context");
        eventParams.put(arrayList, "events");
        return eventParams.toString();
    }

    /** Other names of the members above, as their callers write them. */
    public static final Pattern idPattern = PRODUCT_ID_PATTERN;
    public static final Pattern NAME_PATTERN = NAME_TOKEN_PATTERN;

    /**
     * create, forPlan, newPayload and screenViewEvent are aliases and add no behaviour of their
     * own.
     */
    public static AnalyticsEvent create(String name, EventParams eventParams) {
        return newEvent(name, eventParams);
    }

    public static EventParams forPlan(String productId, String basePlanId) {
        return productParams(productId, basePlanId);
    }

    public static AnalyticsEvent newPayload(String name, EventParams eventParams) {
        return newEvent(name, eventParams);
    }

    public static AnalyticsEvent screenViewEvent(int screen) {
        return screenView(screen);
    }

    /**
     * A plain event carries screen 0, meaning no screen, and a null last argument; screenView is
     * the only builder here that passes a real screen number.
     */
    public static AnalyticsEvent newEvent(String name, EventParams eventParams) {
        return new AnalyticsEvent(name, eventParams, 0, null);
    }

    /**
     * Returns null when productId is null or is not 1 to 100 characters of letters, digits, '.',
     * '_' and '-'. A base plan id that is missing or invalid is dropped silently, so the result
     * then holds only product_id and rail.
     */
    public static EventParams productParams(String productId, String basePlanId) {
        if (productId == null || !PRODUCT_ID_PATTERN.matcher(productId).matches()) {
            return null;
        }
        EventParams eventParams = new EventParams();
        eventParams.put(productId, "product_id");
        // The rail value is constant for every product.
        eventParams.put("google", "rail");
        boolean hasBasePlan = basePlanId != null && BASE_PLAN_ID_PATTERN.matcher(basePlanId).matches();
        if (hasBasePlan) {
            eventParams.put(basePlanId, "base_plan_id");
        }
        return eventParams;
    }

    /**
     * Screen 0 means "no screen" and is rejected. A valid number is stored twice: once as its path
     * in the parameters and once as the event's screen argument.
     */
    public static AnalyticsEvent screenView(int screen) {
        if (screen == 0) {
            throw new IllegalArgumentException("screen");
        }
        EventParams eventParams = new EventParams();
        eventParams.put(ValueUtils.screenPath(screen), "screen");
        return new AnalyticsEvent("screen.view", eventParams, screen, null);
    }

    // Returns 0 for no screen, for suppressed ones, and for "tg." screens unless they are allowed.
    public static int filterScreen(int screen, boolean allowTgScreens, boolean suppressed) {
        if (screen != 0 && !suppressed) {
            // screenPath is looked up only for screens that are non-zero and not suppressed.
            if (ValueUtils.screenPath(screen).startsWith("tg.") && !allowTgScreens) {
                return 0;
            }
            return screen;
        }
        return 0;
    }

    static {
        // This block comes after all the static fields, so every pattern and alias is already set
        // when buildBatch runs during class initialisation.
        byte[] bytes = buildBatch("00000000-0000-4000-8000-000000000000", 0L, "{}", Collections.EMPTY_LIST)
                .getBytes(StandardCharsets.UTF_8);
        EMPTY_BATCH_SIZE = bytes.length - 2;
    }
}
