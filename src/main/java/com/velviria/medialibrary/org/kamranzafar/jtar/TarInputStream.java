package com.velviria.medialibrary.org.kamranzafar.jtar;

import java.io.IOException;
import java.io.InputStream;

/**
 * jtar's tar reader, handing out entries that carry their file id.
 */
public class TarInputStream extends org.kamranzafar.jtar.TarInputStream {

    public TarInputStream(InputStream in) {
        super(in);
    }

    @Override
    public TarEntry getNextEntry() throws IOException {
        org.kamranzafar.jtar.TarEntry entry = super.getNextEntry();
        return entry == null ? null : new TarEntry(entry.getHeader());
    }
}
