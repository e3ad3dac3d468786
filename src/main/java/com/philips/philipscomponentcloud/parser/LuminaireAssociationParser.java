package com.philips.philipscomponentcloud.parser;

import android.util.JsonReader;
import android.util.JsonToken;

import com.philips.philipscomponentcloud.listeners.DownloadDevicesListener;
import com.philips.philipscomponentcloud.logger.PCCLogger;
import com.philips.philipscomponentcloud.models.LuminaireAssociationParserData;
import com.philips.philipscomponentcloud.models.PCCData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

/**
 * Streams a gzip JSON document of luminaire associations and hands each record to the listener as
 * soon as it is parsed. The reader is held in a single field, so one instance must not parse two
 * streams at once: a second call replaces the reader the first thread is still using.
 */
public class LuminaireAssociationParser {

    private static final String TAG = "LuminaireAssociationParser";

    private JsonReader jsonReader = null;

    /**
     * Read a gzip-compressed json stream of luminaire associations asynchronously and parses the data.
     * Notifies the user through listener onRecordReceived on each object parsed.
     *
     * @param jsonStream Gzip-compressed bytes containing JSON
     * @param pccBaseListener  parser listener
     */
    public void readJsonStream(byte[] jsonStream, final DownloadDevicesListener pccBaseListener)
            throws IOException {
        // The GZIPInputStream constructor reads the gzip header right away. A bad header therefore
        // throws IOException to the caller on this thread instead of reaching onError.
        GZIPInputStream inputStream = new GZIPInputStream(new ByteArrayInputStream(jsonStream));
        InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
        jsonReader = new JsonReader(reader);
        // Lenient mode accepts JSON that strict mode rejects, so slightly malformed server output
        // still parses.
        jsonReader.setLenient(true);

        // Parsing runs on a new thread, so this method returns before any record arrives.
        // onRecordReceived, onFinished and onError are all called on that worker thread, not on
        // the caller's thread.
        Thread parserThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The document must be a top-level object. Its members are handled one by one
                    // by readJsonReaderObject.
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        readJsonReaderObject(pccBaseListener);
                    }
                    jsonReader.endObject();
                    jsonReader.close();
                    pccBaseListener.onFinished();
                } catch (IOException | NumberFormatException | IllegalStateException e) {
                    // Code 2003 is reported for any IOException or malformed value during parsing. On this path the
                    // reader is not closed and onFinished is not called, and records delivered
                    // before the failure are not taken back.
                    pccBaseListener.onError(2003,
                            "IOException while processing Gzip data");
                    PCCLogger.e(TAG,"Exception when reading the jsonStream"+e);
                }

            }
        });
        parserThread.start();

    }

    /**
     * Read one association object of the links array.
     *
     * @return parsed association data
     */
    private LuminaireAssociationParserData readMessage() throws IOException {
        LuminaireAssociationParserData luminaireAssociationParserData
                = new LuminaireAssociationParserData();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            // A null value fails the peek check, falls through to skipValue, and is consumed
            // there, so the matching field keeps its default value.
            if (name.equals("device_uid") && jsonReader.peek() != JsonToken.NULL) {
                luminaireAssociationParserData.setDeviceUid(jsonReader.nextString());
            } else if (name.equals("fixture_type_version") && jsonReader.peek() != JsonToken.NULL) {
                luminaireAssociationParserData.setFixtureTypeVersion(jsonReader.nextString());
            } else if (name.equals("fixture_type_uid") && jsonReader.peek() != JsonToken.NULL) {
                luminaireAssociationParserData.setFixtureTypeUid(jsonReader.nextString());
            } else if (name.equals("fixture_type_id") && jsonReader.peek() != JsonToken.NULL) {
                // nextInt throws NumberFormatException for non-integer text, which the
                // worker thread reports through onError.
                luminaireAssociationParserData.setFixtureTypeId(jsonReader.nextInt());
            } else if (name.equals("device_id") && jsonReader.peek() != JsonToken.NULL) {
                luminaireAssociationParserData.setDeviceId(jsonReader.nextInt());
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return luminaireAssociationParserData;
    }

    /**
     * Read one member of the parent object.
     *
     * @param pccBaseListener parser listener
     */
    private void readJsonReaderObject(final DownloadDevicesListener pccBaseListener)
            throws IOException {
        String name = jsonReader.nextName();
        if (name.equals("links")) {
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                // Records are passed on one at a time and never collected, so memory use stays
                // flat however long the array is.
                pccBaseListener.onRecordReceived(readMessage());
            }
            jsonReader.endArray();
        } else if (name.equals("updated") && jsonReader.peek() != JsonToken.NULL) {
            // The timestamp is stored under this key string exactly as spelled, and readers must
            // use the same spelling.
            PCCData.getInstance().setLastDownloadedTimeStamp(
                    "LumninaireAssociationData", jsonReader.nextString());

        } else {
            jsonReader.skipValue();
        }
    }

}
