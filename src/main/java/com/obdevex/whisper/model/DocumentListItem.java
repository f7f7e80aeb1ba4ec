package com.obdevex.whisper.model;

/**
 * Model for document items in the list
 */

public class DocumentListItem extends Document {
}
