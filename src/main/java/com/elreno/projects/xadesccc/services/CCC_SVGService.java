/*
 * Produces an image for a supplier's attribute by fading the supplier's stored picture and passing
 * it to a generator along with the user, attribute and date. getSvg calls getBitmap, which loads
 * the image bytes from the repository by supplier ID, decodes them, and redraws them at 25%
 * opacity through changeOpacity. The result is then re-encoded as PNG. Failures in either step are
 * logged and rethrown as SVGServiceException.
 */
package com.elreno.projects.xadesccc.services;

import com.elreno.project.ccc.dao.repository.AttributeSupplierRepository;
import com.elreno.project.watermark.exceptions.GenericGenerationException;
import com.elreno.project.watermark.service.GeneratorInterface;
import com.elreno.projects.xadesccc.services.exceptions.SVGServiceException;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.Timestamp;

import javax.imageio.ImageIO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class CCC_SVGService implements SVGService {
    /**
     * Fixed fade factor that getBitmap passes to changeOpacity, whose parameter of the same name
     * shadows this field.
     */
    private final float opacity = 0.25f;
    private Log log = LogFactory.getLog(getClass());
    private final GeneratorInterface generator;
    /**
     * Filled by Spring field injection rather than by the constructor, so getBitmap depends on the
     * container having set it.
     */
    @Autowired
    AttributeSupplierRepository attributeSupplierRespository;

    public CCC_SVGService(GeneratorInterface generator) {
        this.generator = generator;
    }

    @Override
    public byte[] getSvg(String supplier,String user, long date, String attribute) throws SVGServiceException {
        log.info("Generating SVG for " + supplier);
        byte[] result = null;
        try {
            // date is milliseconds since the epoch, as java.sql.Timestamp(long) expects. The bytes
            // from the generator result's getImage are returned unchanged.
            result = generator.generateWithBitmap(getBitmap(supplier), user, attribute, new Timestamp(date)).getImage();
        } catch (GenericGenerationException e) {
            log.error("Error while generating SVG for "+ attribute, e);
            throw new SVGServiceException(e.getMessage(), e);
        }
        return result;
    }

    public byte[] getBitmap(String supplier) throws SVGServiceException {
        log.info("getting Bitmap image for supplier "+ supplier);
        byte[] image = null;
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            // ImageIO.read returns null for bytes it cannot decode, and changeOpacity then fails
            // on that null. The broad catch below turns that failure, like any repository error,
            // into SVGServiceException.
            BufferedImage originalImage = ImageIO.read(new ByteArrayInputStream(attributeSupplierRespository
                    .findSupplierImageByUriId(supplier)));
            BufferedImage imageWithOpacity = changeOpacity(originalImage, opacity);
            // The image is always re-encoded as PNG, whatever the stored format, and PNG keeps the
            // alpha channel the fade produced.
            ImageIO.write(imageWithOpacity, "PNG", baos);
            baos.flush();
            image = baos.toByteArray();
        } catch (Exception e) {
            log.error("Error while getting Bitmap image for "+supplier, e);
            throw new SVGServiceException(e.getMessage(), e);
        }
        return image;
    }

    /**
     * opacity must lie between 0.0 and 1.0, or AlphaComposite throws IllegalArgumentException.
     * The faded pixels blend over the new buffer's initial transparency, whatever the source type.
     */
    public BufferedImage changeOpacity(BufferedImage originalImage, float opacity) {

        int initialWidth = originalImage.getWidth(null);
        int initialHeight = originalImage.getHeight(null);

        //Create a new buffer of the same size as the original image, with an alpha channel
        BufferedImage resizedImage = new BufferedImage(initialWidth, initialHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = resizedImage.createGraphics();
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
        // Drawing at the original width and height means no scaling. With SRC_OVER onto the
        // transparent buffer, each pixel's alpha is multiplied by opacity: a fully opaque pixel at
        // 255 becomes about 64 at 0.25.
        g.drawImage(originalImage, 0, 0, initialWidth, initialHeight, null);
        // Releases the graphics context once drawing is finished, before the buffer is returned.
        g.dispose();
        return resizedImage;
    }
}
