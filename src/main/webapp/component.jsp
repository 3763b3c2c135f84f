<%@ taglib prefix="vps" uri="http://garderen.com/vpswest/taglib" %>
<span>component <vps:vpsGetOid/> rendered at <%= java.time.Instant.now() %></span>
