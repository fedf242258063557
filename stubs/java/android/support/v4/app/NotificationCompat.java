package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

/**
 * Replacement for the support library's NotificationCompat.Builder (no served version has
 * build()): only the calls the project makes, handed on to android.app.Notification.Builder.
 */
public class NotificationCompat
{
	public static class Builder
	{
		private final Notification.Builder builder;

		public Builder(Context context)
		{
			builder = new Notification.Builder(context);
		}

		public Builder setContentTitle(CharSequence title)
		{
			builder.setContentTitle(title);
			return this;
		}

		public Builder setContentText(CharSequence text)
		{
			builder.setContentText(text);
			return this;
		}

		public Builder setSmallIcon(int icon)
		{
			builder.setSmallIcon(icon);
			return this;
		}

		public Builder setContentIntent(PendingIntent intent)
		{
			builder.setContentIntent(intent);
			return this;
		}

		public Builder setSound(Uri sound)
		{
			builder.setSound(sound);
			return this;
		}

		public Notification build()
		{
			return builder.build();
		}
	}
}
