/*
 * Exposes the AndroidX ExifInterface to B4A code. Initialize opens the image at a path, wraps the
 * resulting ExifInterface, and copies the values of a fixed list of tag names into a B4A Map; the
 * list depends on the device's API level. GetAllAttributes returns that copy, while
 * GetAllAttributes2 rereads the tags and replaces the stored Map. The other methods forward
 * straight to the wrapped object, so setAttribute changes metadata only in memory until
 * saveAttributes writes it back to the file. Every method except GetAllAttributes goes through
 * getObject(), so Initialize must run first; before that, GetAllAttributes returns null.
 */
package de.torviro;

import android.graphics.Bitmap;
import android.os.Build;

import androidx.exifinterface.media.ExifInterface;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.IOException;

/**
 * The B4A annotations set the library version and the short name that B4A code uses for this type.
 * AbsObjectWrapper holds the ExifInterface that Initialize stores with setObject.
 */
@BA.Version(1.3f)
@BA.Author("Alex Example (wrapper)")
@BA.ShortName("ExifInterface")
public class ExifInterfaceWrapper extends AbsObjectWrapper<ExifInterface> {
	 
	/**
	 * Collects the platform's orientation and white-balance int codes in one public array, in the
	 * order written rather than sorted by value, so callers must not rely on an index matching a
	 * code.
	 */
	public static int[] exifOrientationConstants  =  {android.media.ExifInterface.ORIENTATION_FLIP_HORIZONTAL,
															android.media.ExifInterface.ORIENTATION_FLIP_VERTICAL,
															android.media.ExifInterface.ORIENTATION_NORMAL,
															android.media.ExifInterface.ORIENTATION_ROTATE_180,
															android.media.ExifInterface.ORIENTATION_ROTATE_270,
															android.media.ExifInterface.ORIENTATION_ROTATE_90,                                                    
															android.media.ExifInterface.ORIENTATION_TRANSPOSE,
															android.media.ExifInterface.ORIENTATION_TRANSVERSE,
                                                            android.media.ExifInterface.ORIENTATION_UNDEFINED,
                                                            android.media.ExifInterface.WHITEBALANCE_AUTO,
                                                            android.media.ExifInterface.WHITEBALANCE_MANUAL
                                                      };
    /**
     * Short list of tag-name strings read when SDK_INT is 22 or lower; with its 18 entries, the
     * Map built from it has 18 keys.
     */
    public static String exifAttributesAPI9[] = 
        {   
            android.media.ExifInterface.TAG_DATETIME, 
            android.media.ExifInterface.TAG_FLASH, 
            android.media.ExifInterface.TAG_FOCAL_LENGTH,
            android.media.ExifInterface.TAG_GPS_ALTITUDE,
            android.media.ExifInterface.TAG_GPS_ALTITUDE_REF,
            android.media.ExifInterface.TAG_GPS_DATESTAMP,
            android.media.ExifInterface.TAG_GPS_LATITUDE,
            android.media.ExifInterface.TAG_GPS_LATITUDE_REF,
            android.media.ExifInterface.TAG_GPS_LONGITUDE,
            android.media.ExifInterface.TAG_GPS_LONGITUDE_REF,
            android.media.ExifInterface.TAG_GPS_PROCESSING_METHOD,
            android.media.ExifInterface.TAG_GPS_TIMESTAMP,
            android.media.ExifInterface.TAG_IMAGE_LENGTH,
            android.media.ExifInterface.TAG_IMAGE_WIDTH,
            android.media.ExifInterface.TAG_MAKE, 
            android.media.ExifInterface.TAG_MODEL, 
            android.media.ExifInterface.TAG_ORIENTATION, 
            android.media.ExifInterface.TAG_WHITE_BALANCE
        };    
        /**
         * Same tags as the short list plus the exposure time tag; neither Initialize nor
         * GetAllAttributes2 selects this array.
         */
        public static String exifAttributesAPI11[] = 
        {   
            android.media.ExifInterface.TAG_DATETIME, 
            android.media.ExifInterface.TAG_EXPOSURE_TIME,
            android.media.ExifInterface.TAG_FLASH, 
            android.media.ExifInterface.TAG_FOCAL_LENGTH,
            android.media.ExifInterface.TAG_GPS_ALTITUDE,
            android.media.ExifInterface.TAG_GPS_ALTITUDE_REF,
            android.media.ExifInterface.TAG_GPS_DATESTAMP,
            android.media.ExifInterface.TAG_GPS_LATITUDE,
            android.media.ExifInterface.TAG_GPS_LATITUDE_REF,
            android.media.ExifInterface.TAG_GPS_LONGITUDE,
            android.media.ExifInterface.TAG_GPS_LONGITUDE_REF,
            android.media.ExifInterface.TAG_GPS_PROCESSING_METHOD,
            android.media.ExifInterface.TAG_GPS_TIMESTAMP,
            android.media.ExifInterface.TAG_IMAGE_LENGTH,
            android.media.ExifInterface.TAG_IMAGE_WIDTH,
            android.media.ExifInterface.TAG_MAKE, 
            android.media.ExifInterface.TAG_MODEL, 
            android.media.ExifInterface.TAG_ORIENTATION, 
            android.media.ExifInterface.TAG_WHITE_BALANCE
        };    
        /**
         * Same tags as the API11 list plus the subsecond-time and digitized-datetime tags; neither
         * Initialize nor GetAllAttributes2 selects this array.
         */
        public static String exifAttributesAPI23[] = 
        {   
            android.media.ExifInterface.TAG_DATETIME, 
            android.media.ExifInterface.TAG_EXPOSURE_TIME,
            android.media.ExifInterface.TAG_FLASH, 
            android.media.ExifInterface.TAG_FOCAL_LENGTH,
            android.media.ExifInterface.TAG_GPS_ALTITUDE,
            android.media.ExifInterface.TAG_GPS_ALTITUDE_REF,
            android.media.ExifInterface.TAG_GPS_DATESTAMP,
            android.media.ExifInterface.TAG_GPS_LATITUDE,
            android.media.ExifInterface.TAG_GPS_LATITUDE_REF,
            android.media.ExifInterface.TAG_GPS_LONGITUDE,
            android.media.ExifInterface.TAG_GPS_LONGITUDE_REF,
            android.media.ExifInterface.TAG_GPS_PROCESSING_METHOD,
            android.media.ExifInterface.TAG_GPS_TIMESTAMP,
            android.media.ExifInterface.TAG_IMAGE_LENGTH,
            android.media.ExifInterface.TAG_IMAGE_WIDTH,
            android.media.ExifInterface.TAG_MAKE, 
            android.media.ExifInterface.TAG_MODEL, 
            android.media.ExifInterface.TAG_ORIENTATION, 
            android.media.ExifInterface.TAG_WHITE_BALANCE,
            android.media.ExifInterface.TAG_SUBSEC_TIME,
            android.media.ExifInterface.TAG_DATETIME_DIGITIZED
        };    
        /**
         * Full tag-name list; both Initialize and GetAllAttributes2 read it whenever SDK_INT is 23
         * or higher.
         */
        public static String exifAttributesAPI24[] = 
        {   
            android.media.ExifInterface.TAG_DATETIME, 
            android.media.ExifInterface.TAG_EXPOSURE_TIME,
            android.media.ExifInterface.TAG_FLASH, 
            android.media.ExifInterface.TAG_FOCAL_LENGTH,
            android.media.ExifInterface.TAG_GPS_ALTITUDE,
            android.media.ExifInterface.TAG_GPS_ALTITUDE_REF,
            android.media.ExifInterface.TAG_GPS_DATESTAMP,
            android.media.ExifInterface.TAG_GPS_LATITUDE,
            android.media.ExifInterface.TAG_GPS_LATITUDE_REF,
            android.media.ExifInterface.TAG_GPS_LONGITUDE,
            android.media.ExifInterface.TAG_GPS_LONGITUDE_REF,
            android.media.ExifInterface.TAG_GPS_PROCESSING_METHOD,
            android.media.ExifInterface.TAG_GPS_TIMESTAMP,
            android.media.ExifInterface.TAG_IMAGE_LENGTH,
            android.media.ExifInterface.TAG_IMAGE_WIDTH,
            android.media.ExifInterface.TAG_MAKE, 
            android.media.ExifInterface.TAG_MODEL, 
            android.media.ExifInterface.TAG_ORIENTATION, 
            android.media.ExifInterface.TAG_WHITE_BALANCE,
            android.media.ExifInterface.TAG_ARTIST, 
            android.media.ExifInterface.TAG_BITS_PER_SAMPLE,
            android.media.ExifInterface.TAG_BRIGHTNESS_VALUE, 
            android.media.ExifInterface.TAG_CFA_PATTERN,
            android.media.ExifInterface.TAG_COLOR_SPACE, 
            android.media.ExifInterface.TAG_COMPONENTS_CONFIGURATION,
            android.media.ExifInterface.TAG_COMPRESSED_BITS_PER_PIXEL, 
            android.media.ExifInterface.TAG_COMPRESSION, 
            android.media.ExifInterface.TAG_CONTRAST, 
            android.media.ExifInterface.TAG_COPYRIGHT, 
            android.media.ExifInterface.TAG_CUSTOM_RENDERED, 
            android.media.ExifInterface.TAG_DATETIME_DIGITIZED, 
            android.media.ExifInterface.TAG_DATETIME_ORIGINAL, 
            android.media.ExifInterface.TAG_DEVICE_SETTING_DESCRIPTION,
            android.media.ExifInterface.TAG_DIGITAL_ZOOM_RATIO, 
            android.media.ExifInterface.TAG_EXIF_VERSION,
            android.media.ExifInterface.TAG_EXPOSURE_BIAS_VALUE, 
            android.media.ExifInterface.TAG_EXPOSURE_INDEX, 
            android.media.ExifInterface.TAG_EXPOSURE_MODE, 
            android.media.ExifInterface.TAG_EXPOSURE_PROGRAM, 
            android.media.ExifInterface.TAG_FILE_SOURCE,
            android.media.ExifInterface.TAG_FLASHPIX_VERSION,
            android.media.ExifInterface.TAG_FLASH_ENERGY, 
            android.media.ExifInterface.TAG_FOCAL_LENGTH_IN_35MM_FILM,
            android.media.ExifInterface.TAG_FOCAL_PLANE_RESOLUTION_UNIT, 
            android.media.ExifInterface.TAG_FOCAL_PLANE_X_RESOLUTION, 
            android.media.ExifInterface.TAG_FOCAL_PLANE_Y_RESOLUTION, 
            android.media.ExifInterface.TAG_F_NUMBER,
            android.media.ExifInterface.TAG_GAIN_CONTROL, 
            android.media.ExifInterface.TAG_GPS_AREA_INFORMATION,
            android.media.ExifInterface.TAG_GPS_DEST_BEARING, 
            android.media.ExifInterface.TAG_GPS_DEST_BEARING_REF, 
            android.media.ExifInterface.TAG_GPS_DEST_DISTANCE, 
            android.media.ExifInterface.TAG_GPS_DEST_DISTANCE_REF, 
            android.media.ExifInterface.TAG_GPS_DEST_LATITUDE, 
            android.media.ExifInterface.TAG_GPS_DEST_LATITUDE_REF, 
            android.media.ExifInterface.TAG_GPS_DEST_LONGITUDE, 
            android.media.ExifInterface.TAG_GPS_DEST_LONGITUDE_REF, 
            android.media.ExifInterface.TAG_GPS_DIFFERENTIAL,
            android.media.ExifInterface.TAG_GPS_DOP, 
            android.media.ExifInterface.TAG_GPS_IMG_DIRECTION, 
            android.media.ExifInterface.TAG_GPS_IMG_DIRECTION_REF, 
            android.media.ExifInterface.TAG_GPS_MAP_DATUM, 
            android.media.ExifInterface.TAG_GPS_MEASURE_MODE, 
            android.media.ExifInterface.TAG_GPS_SATELLITES, 
            android.media.ExifInterface.TAG_GPS_SPEED, 
            android.media.ExifInterface.TAG_GPS_SPEED_REF, 
            android.media.ExifInterface.TAG_GPS_STATUS, 
            android.media.ExifInterface.TAG_GPS_TRACK, 
            android.media.ExifInterface.TAG_GPS_TRACK_REF, 
            android.media.ExifInterface.TAG_GPS_VERSION_ID,
            android.media.ExifInterface.TAG_IMAGE_DESCRIPTION, 
            android.media.ExifInterface.TAG_IMAGE_UNIQUE_ID, 
            android.media.ExifInterface.TAG_INTEROPERABILITY_INDEX, 
            android.media.ExifInterface.TAG_ISO_SPEED_RATINGS,
            android.media.ExifInterface.TAG_JPEG_INTERCHANGE_FORMAT, 
            android.media.ExifInterface.TAG_JPEG_INTERCHANGE_FORMAT_LENGTH, 
            android.media.ExifInterface.TAG_LIGHT_SOURCE, 
            android.media.ExifInterface.TAG_MAKER_NOTE,
            android.media.ExifInterface.TAG_MAX_APERTURE_VALUE, 
            android.media.ExifInterface.TAG_METERING_MODE, 
            android.media.ExifInterface.TAG_OECF,
            android.media.ExifInterface.TAG_PHOTOMETRIC_INTERPRETATION, 
            android.media.ExifInterface.TAG_PIXEL_X_DIMENSION, 
            android.media.ExifInterface.TAG_PIXEL_Y_DIMENSION, 
            android.media.ExifInterface.TAG_PLANAR_CONFIGURATION, 
            android.media.ExifInterface.TAG_PRIMARY_CHROMATICITIES,
            android.media.ExifInterface.TAG_REFERENCE_BLACK_WHITE,
            android.media.ExifInterface.TAG_RELATED_SOUND_FILE, 
            android.media.ExifInterface.TAG_RESOLUTION_UNIT, 
            android.media.ExifInterface.TAG_ROWS_PER_STRIP, 
            android.media.ExifInterface.TAG_SAMPLES_PER_PIXEL, 
            android.media.ExifInterface.TAG_SATURATION, 
            android.media.ExifInterface.TAG_SCENE_CAPTURE_TYPE,
            android.media.ExifInterface.TAG_SCENE_TYPE, 
            android.media.ExifInterface.TAG_SENSING_METHOD, 
            android.media.ExifInterface.TAG_SHARPNESS, 
            android.media.ExifInterface.TAG_SHUTTER_SPEED_VALUE, 
            android.media.ExifInterface.TAG_SOFTWARE, 
            android.media.ExifInterface.TAG_SPATIAL_FREQUENCY_RESPONSE,
            android.media.ExifInterface.TAG_SPECTRAL_SENSITIVITY, 
            android.media.ExifInterface.TAG_STRIP_BYTE_COUNTS, 
            android.media.ExifInterface.TAG_STRIP_OFFSETS,
            android.media.ExifInterface.TAG_SUBJECT_AREA,
            android.media.ExifInterface.TAG_SUBJECT_DISTANCE, 
            android.media.ExifInterface.TAG_SUBJECT_DISTANCE_RANGE, 
            android.media.ExifInterface.TAG_SUBJECT_LOCATION,
            android.media.ExifInterface.TAG_APERTURE_VALUE, 
            android.media.ExifInterface.TAG_SUBSEC_TIME_DIGITIZED, 
            android.media.ExifInterface.TAG_SUBSEC_TIME_ORIGINAL, 
            android.media.ExifInterface.TAG_THUMBNAIL_IMAGE_LENGTH, 
            android.media.ExifInterface.TAG_THUMBNAIL_IMAGE_WIDTH, 
            android.media.ExifInterface.TAG_TRANSFER_FUNCTION, 
            android.media.ExifInterface.TAG_USER_COMMENT, 
            android.media.ExifInterface.TAG_WHITE_POINT,
            android.media.ExifInterface.TAG_X_RESOLUTION, 
            android.media.ExifInterface.TAG_Y_CB_CR_COEFFICIENTS,
            android.media.ExifInterface.TAG_Y_CB_CR_POSITIONING, 
            android.media.ExifInterface.TAG_Y_CB_CR_SUB_SAMPLING, 
            android.media.ExifInterface.TAG_Y_RESOLUTION 
        }; 

        /**
         * Holds tag name to value, filled in Initialize and replaced by GetAllAttributes2; it
         * stays null until one of them runs.
         */
        private Map exifdata = null;  
        /**
         * The B4A context passed to Initialize, kept for the wrapper's lifetime.
         */
        private BA ba;
		/**
		 * Event prefix, stored lower-cased with the B4A culture.
		 */
		private String eventName;

    // Initialize function
    public void Initialize(BA ba, String EventName, String path) throws IOException {
        // A null EventName throws NullPointerException here, before the image file is opened.
        this.eventName = EventName.toLowerCase(BA.cul);
		this.ba=ba;
        String[] attributes = null;
        // The ExifInterface constructor reads the file's metadata at once, so an unreadable path
        // fails here with IOException and setObject is never reached.
        ExifInterface exif = new ExifInterface(path);
        // From here on, getObject() returns this instance for every forwarding method.
        setObject(exif);

        // up to API 22 the short list is used, from API 23 on the full list
        if (Build.VERSION.SDK_INT<=22) { 
            // With SDK_INT of 22 or lower, only the 18 short-list tags are copied.
            attributes=exifAttributesAPI9;    
        }
        else if (Build.VERSION.SDK_INT==23) {
            // SDK_INT 23 takes the same full list as 24 and above, so the branches together cover
            // every API level and attributes is never left null.
            attributes=exifAttributesAPI24;    
        }
        else if (Build.VERSION.SDK_INT>=24) {
            attributes=exifAttributesAPI24;   
        }

        // Build a fresh Map each time, so keys from an earlier snapshot never linger.
        exifdata = new Map();
        exifdata.Initialize();
        for (int i = 0; i < attributes.length; i++) {
            // Values are read one tag at a time; a tag missing from the image gets whatever
            // getAttribute returns for an absent tag, so every listed name still appears as a key.
            exifdata.Put(attributes[i],getObject().getAttribute(attributes[i])); // store original value
        }

    }

    /**
     * Returns the Map filled by Initialize or the last GetAllAttributes2 call without rereading,
     * so values set with setAttribute after that point do not show here.
     */
    public Map GetAllAttributes(){
        return exifdata;
    }

    /**
     * Rebuilds the tag Map from the wrapped object's current in-memory state and stores it back
     * into exifdata, so later GetAllAttributes calls return this newer Map.
     */
    public Map GetAllAttributes2(){
        exifdata = new Map();
        exifdata.Initialize();
        String[] attributes = null;
        
        // Chooses the tag list by the same API-level rule as Initialize, so both Maps have the
        // same key set on a given device.
        if (Build.VERSION.SDK_INT<=22) { 
            attributes=exifAttributesAPI9;    
        }
        else if (Build.VERSION.SDK_INT==23) {
            attributes=exifAttributesAPI24;    
        }
        else if (Build.VERSION.SDK_INT>=24) {
            attributes=exifAttributesAPI24;    
        }

        for (int i = 0; i < attributes.length; i++) {
            // Picks up values changed by setAttribute even when they have not been saved yet,
            // because it reads from the wrapped object and not from the file.
            exifdata.Put(attributes[i],getObject().getAttribute(attributes[i]));
        }
        return exifdata;
    }

    /**
     * Changes only the wrapped object's metadata; the file stays the same until saveAttributes,
     * and the stored Map changes only when GetAllAttributes2 runs.
     */
    public void setAttribute(String attribute, String value){
        getObject().setAttribute(attribute, value);
    }
    
    /**
     * Writes every pending setAttribute change into the file opened in Initialize; write failures
     * surface as IOException.
     */
    public void saveAttributes() throws IOException {
         getObject().saveAttributes();
    }

    public double getAltitude(double defaultValue){
        // Returns defaultValue when the image has no altitude; otherwise it gives the altitude
        // from the GPS altitude tags, negative when the reference tag marks it as below sea level.
        return getObject().getAltitude(defaultValue);
    }

    public String getAttribute(String tag) {
        // Returns the tag's value as a string, or null when the image lacks it.
        return getObject().getAttribute(tag); 
    }    

    public double getAttributeDouble(String tag,double defaultValue) {
        // Parses the tag as a double and falls back to defaultValue when the tag is absent or
        // cannot be parsed.
        return getObject().getAttributeDouble(tag,defaultValue); 
    }    

    public int getAttributeInt(String tag, int defValue) {
         // Parses the tag as an int and falls back to defValue when the tag is absent or cannot be
         // parsed.
         return getObject().getAttributeInt(tag,defValue);
    }

    public long getDateTime() {
        // Converts the image's date-time tag into milliseconds since the epoch.
        return getObject().getDateTime();
    }

    public long getGpsDateTime() {
        // Combines the GPS date stamp and time stamp tags into milliseconds since the epoch.
        return getObject().getGpsDateTime();
    }

    public boolean getLatLong(float[] output) {
        // On success, writes latitude into output[0] and longitude into output[1] and returns
        // true, so the caller must pass an array of at least two floats; it returns false when the
        // image has no coordinates.
        return getObject().getLatLong(output);
    }

    public byte[] getThumbnail() {
        // Returns the embedded thumbnail bytes, or null when the image has none.
        return getObject().getThumbnail();
    }

    public Bitmap getThumbnailBitmap() {
        // Decodes the embedded thumbnail into a Bitmap, or returns null when there is none.
        return getObject().getThumbnailBitmap();
    }
    
    public byte[] getThumbnailBytes() {
        // Returns the thumbnail's raw bytes as stored in the file, whether or not they are
        // compressed.
        return getObject().getThumbnailBytes();
    }
    
    public long[] getThumbnailRange() {
        // Gives the thumbnail's position in the file as a pair: byte offset, then length.
        return getObject().getThumbnailRange();
    }
    
    public boolean hasThumbnail() {
        // Reports whether the image carries an embedded thumbnail; checking this first lets
        // callers skip the null results of the thumbnail getters.
        return getObject().hasThumbnail();
    }

    public boolean isThumbnailCompressed() {
        // True when the embedded thumbnail is stored in compressed form.
        return getObject().isThumbnailCompressed();
    }
    

}
