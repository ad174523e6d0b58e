/*
 * Turns sync items into their JSON wire form and holds small wire helpers. serializeItem builds a
 * key map with kind and id, adds the fields of the concrete subtype, and renders it with
 * JsonParser. SyncItem's equals and hashCode depend on this output. The static byte arrays are
 * ASCII fragments for building mutation and batch envelopes by hand. formatInstant renders epoch
 * seconds as a UTC timestamp, checkLimit range-checks and scales a limit, and randomId returns a
 * random UUID string.
 */
package app.tasks4;

import app.analytics.AnalyticsEvent;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

public abstract class ItemCodec
{
	public static final byte[] mutationPrefix;
	public static final byte[] migrationPrefix;
	public static final byte[] batchPrefix;
	public static final byte[] mutationsSeparator;
	public static final byte[] batchSuffix;

	static
	{
		// The fragments fit around caller content: batchPrefix opens the batch_id string, and
		// mutationsSeparator closes it and opens the mutations array that batchSuffix ends.
		Charset charset = StandardCharsets.US_ASCII;
		mutationPrefix = "{\"mutation\":".getBytes(charset);
		migrationPrefix = "{\"origin\":\"migration\",".getBytes(charset);
		batchPrefix = "{\"schema_version\":1,\"batch_id\":\"".getBytes(charset);
		mutationsSeparator = "\",\"mutations\":[".getBytes(charset);
		batchSuffix = "]}".getBytes(charset);
	}

	public static String serializeItem(SyncItem item)
	{
		if (item == null)
			throw new InvalidWireValueException("item");
		else
		{
			OrderedRegistry registry = new OrderedRegistry();
			String kind = ProtocolStrings.listKindName(item.kind);
			AbstractMap map = registry.entries;
			map.put("kind", kind);
			map.put("id", item.id);

			// An item that is none of the three checked types is cast to RemovedItem, so any other
			// SyncItem subclass fails here with ClassCastException.
			if (item instanceof ListShadow)
			{
				ListShadow list = (ListShadow) item;
				map.put("revision", list.revision);
				String s = list.membersRevision;
				// members_revision is left out when null, while completed_at below is put even
				// when null.
				if (s != null)
					map.put("members_revision", s);

				map.put("title", list.title);
				map.put("sort_order", list.sortOrder);
				map.put("created_at", list.createdAt);
				map.put("updated_at", list.updatedAt);
			}
			else if (item instanceof Assignment)
			{
				Assignment assignment = (Assignment) item;
				AnalyticsEvent invitation = assignment.invitation;
				OrderedRegistry invitationEntry = null;

				if (invitation != null)
				{
					invitationEntry = new OrderedRegistry();
					AbstractMap inner = invitationEntry.entries;
					inner.put("invitation_id", (String) invitation.invitationId);
					inner.put("recipient_tg_id", (String) invitation.recipientTgId);
					inner.put("state", ProtocolStrings.pendingStateName(invitation.state));
					inner.put("expires_at", (String) invitation.expiresAt);
				}

				map.put("revision", assignment.revision);
				map.put("owner_tg_id", assignment.ownerId);
				map.put("viewer_role", ProtocolStrings.roleName(assignment.viewerRole));
				map.put("content", TaskSyncHelper.toJsonBody(assignment.content));
				map.put("is_completed", assignment.isCompleted);
				map.put("completed_at", assignment.completedAt);
				map.put("created_at", assignment.createdAt);
				map.put("updated_at", assignment.updatedAt);
				// The invitation map goes under the key "assignment" and is null when the
				// assignment has no invitation.
				map.put("assignment", invitationEntry);
			}
			else if (item instanceof TaskShadowRecord)
			{
				TaskShadowRecord record = (TaskShadowRecord) item;
				map.put("task_id", record.taskId);
				map.put("task_revision", record.taskRevision);
				map.put("owner_tg_id", record.ownerTgId);
				map.put("title", record.title);
				map.put("due_at", record.dueAt);
				map.put("expires_at", record.expiresAt);
			}
			else
				map.put("created_at", ((RemovedItem) item).createdAt);

			return JsonParser.toJson(registry);
		}
	}

	public static String formatInstant(long epochSeconds)
	{
		Pattern pattern = Checks.pattern;
		// The bounds are 0000-01-01T00:00:00Z and 9999-12-31T23:59:59Z, which keeps the year
		// within the four digits of %04d.
		if (epochSeconds < -62167219200L || epochSeconds > 253402300799L)
			throw new InvalidWireValueException("instant");
		else
		{
			// floorDiv and floorMod keep negative inputs on the right day: -1 gives day -1 and
			// second 86399, that is 1969-12-31T23:59:59Z.
			long day = Math.floorDiv(epochSeconds, 86400L);
			long secondsInDay = Math.floorMod(epochSeconds, 86400L);

			// Days are counted from 0000-03-01 so that the leap day ends each year; 400-year eras
			// of 146097 days repeat exactly.
			long part1 = (day + 719468);
			long era = Math.floorDiv(part1, 146097L);
			long dayOfEra = (part1 - 146097 * era);
			long yearOfEra = ((dayOfEra - dayOfEra / 1460 + dayOfEra / 36524 - dayOfEra / 146096) / 365);
			long y = (yearOfEra + era * 400);

			long doy = dayOfEra - (365 * yearOfEra + yearOfEra / 4 - (yearOfEra / 100));
			// mp counts months from March (0 is March, 11 is February); each five-month run spans
			// 153 days.
			long mp = (5 * doy + 2) / 153;

			long d = doy - (153 * mp + 2) / 5 + 1;
			long m = (mp < 10) ? (mp + 3) : (mp - 9);

			// January and February belong to the next civil year. Day 0 gives dayOfEra 135080,
			// yearOfEra 369, doy 306, mp 10, d 1 and m 1, so y goes from 1969 to 1970.
			if (m <= 2)
				y++;

			return String.format(Locale.US, "%04d-%02d-%02dT%02d:%02d:%02dZ", y, m, d, (secondsInDay / 3600), ((secondsInDay / 60) % 60), (secondsInDay % 60));
		}
	}

	public static int checkLimit(int limit)
	{
		// Limit 1 gives 455680 and limit 100 gives 35430400; the range check keeps the product
		// well inside int.
		if (limit < 1 || limit > 100)
			throw new InvalidWireValueException("limit");
		else
			return limit * 353280 + 102400;
	}

	public static String randomId()
	{
		return UUID.randomUUID().toString();
	}
}
