package com.android.launcher3;

public final class NumberTypeAdapter extends ResultConverter {
    public static final NumberAdapterFactory FACTORY;
    public final NumberReadStrategy delegate;

    static {
        // The shared factory reads numbers with the LAZILY_PARSED_NUMBER policy and is built once
        // at class load.
        final NumberTypeAdapter numberTypeAdapter = new NumberTypeAdapter(NumberReadPolicy.LAZILY_PARSED_NUMBER);
        FACTORY = new NumberAdapterFactory(numberTypeAdapter);
    }

    public NumberTypeAdapter(NumberReadStrategy numberReadStrategy) {
        this.delegate = numberReadStrategy;
    }

    @Override
    public final void bind(JsonOutput jsonOutput, Object obj) {
        Number number = (Number) obj;
        jsonOutput.value(number);
    }

    @Override
    public final Object convert(JsonReader2 jsonReader2) {
        Object obj;
        int peek = jsonReader2.peek();
        int kindOf = MathUtils.kindOf(peek);
        // Kinds 5 and 6 are read by the delegate, and kind 8 is consumed and yields null. Any
        // other kind throws, naming the token and the reader's path.
        if (kindOf == 5 || kindOf == 6) {
            obj = this.delegate.readNumber(jsonReader2);
        } else {
            if (kindOf != 8) {
                StringBuilder sb = new StringBuilder("Expecting number, got: ");
                sb.append(MathUtils.nameOf(peek));
                sb.append("; at path ");
                sb.append(jsonReader2.getPath());
                throw new JsonReadException(sb.toString());
            }
            jsonReader2.skipValue();
            obj = null;
        }
        return obj;
    }
}
