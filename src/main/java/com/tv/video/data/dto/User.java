package com.tv.video.data.dto;

import lombok.Data;

/**
 * The signed-in account as the server returns it; the token goes with every request.
 */
@Data
public class User {
    private String userName;
    private String token;
}
