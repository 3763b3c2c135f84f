<%@ taglib prefix="vps" uri="http://garderen.com/vpswest/taglib" %>
<html>
<body>
<p>htmlEscape: <vps:htmlEscape><b>"Tom" & 'Jerry'</b></vps:htmlEscape></p>

<vps:searchTable id="table" table="rx529" where="rx529 like '%test%'"/>
<p>where: <vps:foreachRow name="table"><vps:field column="rx529"/>;</vps:foreachRow></p>
<vps:searchTable id="rs" sql="select * from rx529 order by oid" rowCount="2"/>
<% rs.next(); %>
<p>rowCount first: <vps:field search="rs" column="rx529"/>, rest: <vps:foreachRow name="rs"><vps:field column="rx529"/>;</vps:foreachRow></p>
<vps:searchTable id="status2" sql="select * from rx529 order by oid" byStatus="news published"/>
<p>byStatus 2: <vps:foreachRow name="status2"><vps:field column="rx529"/>;</vps:foreachRow></p>
<vps:searchTable id="status3" sql="select * from rx529 order by oid" byStatus="news published 2"/>
<p>byStatus 3: <vps:foreachRow name="status3"><vps:field column="rx529"/>;</vps:foreachRow></p>
<vps:searchTable id="none" sql="select * from rx529 order by oid" byStatus="news retired"/>
<p>byStatus none: <vps:foreachRow name="none"><vps:field column="rx529"/>;</vps:foreachRow></p>
<vps:searchTable id="version" sql="select * from rx529 order by oid" byVersion="2,rx529"/>
<p>byVersion: <vps:foreachRow name="version"><vps:field column="rx529"/>;</vps:foreachRow></p>

<p>vpsCurl: <vps:vpsCurl path="/component.jsp" oid="7"/></p>
<p>vpsCurl link: <vps:vpsCurl path="/component.jsp" oid="7" query="a=b">component 7</vps:vpsCurl></p>
<p>vpsGetOid: <vps:vpsGetOid/></p>
<p>vpsComponent: <vps:vpsComponent path="/component.jsp" oid="7"/></p>

<p>vpsPersonalize: <vps:vpsPersonalize function="doReplace" param="/myObject/myName/text()"/></p>
<vps:vpsProfileMark cat="sports" keyword="football"/>
<p>sports marks: <vps:vpsPersonalize function="doReplace" param="count(//mark[@cat='sports'])"/></p>
<p><a href="members.jsp">members</a> <a href="clear.jsp">clear cache</a></p>
</body>
</html>
