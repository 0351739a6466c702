package lt.selmera.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.Icon;

/**
 * This abstract class creates Icon objects whose image is created lazily and cached.
 * The image is created once, by the first call that requires access to it.
 */
public abstract class CachedImageIcon
implements Icon
{
	protected static final Component placeholder = new EmptyComponent();

	/**
	 * One tracker is shared by every icon; the placeholder exists only to construct it.
	 */
	protected static final MediaTracker tracker = new MediaTracker( placeholder );

	private Image cachedImage = null;



	/**
	 *	Create the image that will fill the icon area. This method is called once per
	 *	instance, the first time the image is needed.
	 */
	public abstract Image createImage();

	/** @see javax.swing.Icon#getIconWidth */
	public int getIconWidth()
	{
		final Image image = getImage();
		return image.getWidth( null );
	}

	/** @see javax.swing.Icon#getIconHeight */
	public int getIconHeight()
	{
		final Image image = getImage();
		return image.getHeight( null );
	}

	/** @see javax.swing.Icon#paintIcon */
	public void paintIcon( Component c, Graphics g, int x, int y )
	{
		final Image image = getImage();
		g.drawImage( image, x, y, c );
	}

	/**
	 * Returns the image managed by this icon.
	 *
	 * @return Image The cached image
	 */
	public Image getImage()
	{
		if( cachedImage == null )
		{
			synchronized (this)
			{
				if( cachedImage == null ) {
					cachedImage = createImage();
					// Locking the tracker keeps icons from sharing id 0 at once. A timeout of 0
					// waits with no limit.
					synchronized( tracker )
					{
						tracker.addImage( cachedImage, 0 );
						// On interrupt the flag is restored and the image is cached, possibly not
						// fully loaded.
						try { tracker.waitForID( 0, 0L ); } catch ( InterruptedException ex ) {
							Thread.currentThread().interrupt();
						}
						// Removing the image keeps the shared tracker from holding every icon.
						tracker.removeImage( cachedImage, 0 );
					}
				}
			}
		}
		return cachedImage;
	}
}
