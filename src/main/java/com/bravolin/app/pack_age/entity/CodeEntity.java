package com.bravolin.app.pack_age.entity;

import java.io.Serializable;

/**
 * The answer of a code request (get_voice_message): code and msg only.
 */
public class CodeEntity extends BaseEntity implements Serializable {
}
